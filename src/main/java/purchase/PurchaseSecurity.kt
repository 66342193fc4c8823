/*
 * Verifies a purchase signature. It rejects empty inputs, decodes the Base64 key into an RSA
 * public key, then checks the Base64 signature over the signed text's bytes. Every failure is
 * logged and becomes false, so callers get a plain yes or no and never an exception from these
 * checks.
 */
package purchase

import android.text.TextUtils
import android.util.Base64
import app.util.AppLogger
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that purchase data was signed by the store with the app's key. The key is the Base64
 * X.509 RSA public key; anything that is not such a key, or a signature that does not match,
 * counts as not verified.
 */
object PurchaseSecurity {
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Any one empty string is enough to reject, before any decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            AppLogger.logError("PurchaseSecurity verifyPurchase data missing")
            return false
        }
        val key = generatePublicKey(base64PublicKey) ?: return false
        return verify(key, signedData, signature)
    }

    private fun generatePublicKey(encodedPublicKey: String): PublicKey? {
        return try {
            // Bad Base64 throws IllegalArgumentException; bytes that are no X.509 key give
            // InvalidKeySpecException, which is caught as GeneralSecurityException.
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("PurchaseSecurity invalid key $e")
            null
        } catch (e: GeneralSecurityException) {
            AppLogger.logError("PurchaseSecurity invalid key $e")
            null
        }
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        return try {
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            val verifier = Signature.getInstance(SIGNATURE_ALGORITHM)
            verifier.initVerify(publicKey)
            // Kotlin's toByteArray uses UTF-8, so the text must match the signed bytes exactly;
            // one changed character makes verify return false.
            verifier.update(signedData.toByteArray())
            // A mismatch returns false, while a malformed signature throws SignatureException,
            // caught below.
            verifier.verify(signatureBytes)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("PurchaseSecurity bad signature encoding $e")
            false
        } catch (e: GeneralSecurityException) {
            AppLogger.logError("PurchaseSecurity signature check failed $e")
            false
        }
    }
}
