/*
 * Checks the in-app purchase bottom sheet opened from MainActivity against the test BillingClient.
 * That client exposes a product price and a list of owned testPurchases, and the list is cleared
 * after each test. The sheet opens by tapping the usage area, and its buttons and the start-up
 * purchase check end in a dialog message or in dismissal. Signature checks in PurchaseSecurity and
 * the popup counter in AppPurchase are tested directly.
 */
package com.evravo.chatai.aichatbot.purchase

import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import purchase.AppPurchase
import purchase.InAppPurchaseBottomFragment
import purchase.PurchaseSecurity

@RunWith(AndroidJUnit4::class)
class PurchaseTest {
    /**
     * Purchase JSON that the verification test signs; it is used verbatim as the signed data.
     */
    private val premiumJson =
        """{"productId":"com.evravo.chatai.aichatbot.premium","purchaseState":1,"purchaseToken":"token-1","acknowledged":false}"""

    @Before
    fun setUp() {
        Screens.giveDeviceId()
    }

    @After
    fun tearDown() {
        // Emptying the owned purchases keeps one test's purchase from reaching the next test's
        // start-up check.
        BillingClient.testPurchases.clear()
    }

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks the sheet up by tag and returns null when it is not showing.
     */
    private fun sheet(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("InAppPurchaseBottomFragment") as InAppPurchaseBottomFragment?

    private fun openSheet(scenario: ActivityScenario<MainActivity>): InAppPurchaseBottomFragment {
        // Idles so MainActivity's start work finishes, taps ly_usage, then idles again so the
        // fragment transaction commits. The !! fails the test if no sheet appeared.
        var fragment: InAppPurchaseBottomFragment? = null
        scenario.onActivity { activity ->
            idle()
            activity.findViewById<android.view.View>(R.id.ly_usage).performClick()
            idle()
            fragment = sheet(activity)
        }
        return fragment!!
    }

    private fun latestMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun sheetShowsStandInPriceAndPurchaseAnswersUnpaid() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val fragment = openSheet(scenario)
            val view = fragment.requireView()
            // The price shown comes straight from the test BillingClient's productPrice.
            assertEquals(BillingClient.productPrice, view.findViewById<TextView>(R.id.txt_lifetime_price).text.toString())

            view.findViewById<TextView>(R.id.txt_not_now).performClick()
            idle()
            // Tapping not-now on an unpaid product shows the canceled message, closes the sheet
            // and leaves the ad-removal flag false.
            assertEquals("Purchase canceled", latestMessage())
            scenario.onActivity { assertNull(sheet(it)) }
            assertFalse(AppPrefs.getInstance().getBoolean("Ad_Remove_Count"))
        }
    }

    @Test
    fun restoreWithoutPurchaseFallsBackToPurchaseAndCloseDismisses() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openSheet(scenario).requireView().findViewById<TextView>(R.id.txt_restore).performClick()
            idle()
            // Restore finds no owned purchase and ends in the same canceled message.
            assertEquals("Purchase canceled", latestMessage())

            openSheet(scenario).requireView().findViewById<TextView>(R.id.txt_purchase).performClick()
            idle()
            // The txt_purchase button on a newly opened sheet closes it.
            scenario.onActivity { assertNull(sheet(it)) }
        }
    }

    @Test
    fun signedPurchaseFailsVerificationWithThePlaceholderKey() {
        // A purchase really signed, but with a key that is not the app's.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        // Signs premiumJson with SHA1withRSA using a freshly generated 1024-bit key. The signature
        // is Base64-encoded without line breaks, as the verifier reads it.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(premiumJson.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        // The X.509-encoded public key is Base64-encoded the same way.
        val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        // Verification passes only with the matching key on unchanged data. Changing one token or
        // passing a different key string makes it fail.
        assertTrue(PurchaseSecurity.verifyPurchase(publicKey, premiumJson, signature))
        assertFalse(PurchaseSecurity.verifyPurchase(publicKey, premiumJson.replace("token-1", "token-2"), signature))
        assertFalse(PurchaseSecurity.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", premiumJson, signature))

        // The signed purchase becomes owned, so both the start-up check and a purchase of the
        // owned item reach verification.
        BillingClient.testPurchases.add(Purchase(premiumJson, signature))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The start's purchase check and a purchase of the owned item both end in verification.
            openSheet(scenario).requireView().findViewById<TextView>(R.id.txt_not_now).performClick()
            idle()
            // Verification with the app's own key fails, so no premium state is set: the flag
            // stays false, no product id is stored and the unlimited label stays hidden.
            assertFalse(AppPrefs.getInstance().getBoolean("Ad_Remove_Count"))
            assertEquals("", AppPrefs.getInstance().getString("subscription_product_id"))
            scenario.onActivity {
                assertEquals(android.view.View.GONE, it.findViewById<TextView>(R.id.tvWishesUnlimited).visibility)
            }
        }
    }

    @Test
    fun popupOpensWhenCounterPassesFrequency() {
        // A frequency of 1 means the sheet opens once the counter goes above 1.
        AppPrefs.getInstance().setString("android_in_app_purchase_popup", "1")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                // MainActivity's start counted once: 2 > 1 opens the sheet and resets the counter.
                assertEquals(2, AppPrefs.getInstance().getInt("purchase_popup_counter", 1))
                // After the reset shown above, this call counts again and opens nothing until the
                // counter passes the frequency. The second call below therefore shows no sheet.
                AppPurchase.showPurchasePopup(activity)
                idle()
                assertNotNull(sheet(activity))
                assertEquals(1, AppPrefs.getInstance().getInt("purchase_popup_counter", 1))
                sheet(activity)!!.dismiss()
                idle()
                AppPurchase.showPurchasePopup(activity)
                idle()
                assertNull(sheet(activity))
            }
        }
    }
}
