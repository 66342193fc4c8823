/*
 * Checks what MainActivity's start does for registration and remote config. On a device without a
 * user document, it signs in anonymously and creates one keyed by ANDROID_ID. On a known device,
 * it reuses the document and takes the wishes count from it, and later starts push the local count
 * back. Remote values from FirebaseRemoteConfig.serverValues, which the tests fill and tearDown
 * clears, are copied into AppConfig, AdManager, AppPurchase and prefs. A missing call_limit skips
 * only its own group.
 */
package com.evravo.chatai.aichatbot.registration

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.util.AdManager
import app.util.AppConfig
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.ui.Screens.idleUntil
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import purchase.AppPurchase

/** Device registration with anonymous sign-in, and remote config values. */
@RunWith(AndroidJUnit4::class)
class RegistrationAndRemoteConfigTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A random id, set as ANDROID_ID, makes the device_id query below match only this test's
     * documents.
     */
    private val deviceId = "device-" + UUID.randomUUID()
    private val users = FirebaseFirestore.getInstance().collection("users")
    /**
     * A getter, so every use fetches AppPrefs.getInstance() again.
     */
    private val prefs get() = AppPrefs.getInstance()

    @Before
    fun setUp() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.serverValues.clear()
    }


    /**
     * Launches MainActivity, polls until the condition holds, then closes the scenario.
     */
    private fun launchMain(until: () -> Boolean) =
        ActivityScenario.launch(MainActivity::class.java).use { idleUntil(until) }

    private fun userDocsOfDevice() = users.whereEqualTo("device_id", deviceId).get().result

    @Test
    fun firstStartSignsInAnonymouslyAndCreatesTheUserDocument() {
        launchMain { prefs.getString("user_document_id").isNotEmpty() }

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The anonymous flag and uid are kept in prefs, and the new document stores the same uid
        // with wishes_used as the string "0".
        assertTrue(prefs.getBoolean("IS_ANNONYMOUS_LOGIN"))
        assertEquals(uid, prefs.getString("User_UUID"))
        val docs = userDocsOfDevice()
        assertEquals(1, docs.size())
        val user = docs.documents[0]
        assertEquals(prefs.getString("user_document_id"), user.id)
        assertEquals(uid, user.data!!["user_uuid"])
        assertEquals("0", user.data!!["wishes_used"])
    }

    @Test
    fun knownDeviceGetsItsUserDocumentBack_laterStartsPushTheWishesCount() {
        val docId = "user-" + UUID.randomUUID()
        // A document already stored for this device, with wishes_used "4" and an earlier uid.
        users.document(docId).set(hashMapOf("doc_id" to docId, "device_id" to deviceId,
            "user_uuid" to "earlier-uid", "wishes_used" to "4", "total_tokens" to 0))

        // The start finds this document and copies its wishes count into prefs.
        launchMain { prefs.getString("wishesUsed") == "4" }
        assertEquals(docId, prefs.getString("user_document_id"))
        // No second document is created for the same device.
        assertEquals(1, userDocsOfDevice().size())
        // The document's user_uuid is replaced with the new anonymous uid.
        idleUntil { users.document(docId).get().result.data!!["user_uuid"] == FirebaseAuth.getInstance().currentUser!!.uid }

        // Signed in already: the start only pushes the local wishes count to the user document.
        prefs.setString("wishesUsed", "6")
        // The second start only writes the local count "6" back to the document.
        launchMain { users.document(docId).get().result.data!!["wishes_used"] == "6" }
        assertEquals(1, userDocsOfDevice().size())
    }

    @Test
    fun remoteValuesAreCopiedIntoConfigAdsPurchaseAndPrefs() {
        FirebaseRemoteConfig.serverValues.putAll(mapOf(
            "api_key" to "remote-key", "call_limit" to "25",
            "max_tokens_length_free_user" to "300", "max_tokens_length_paid_user" to "900",
            "QuestionTemplate" to "[{\"title\":\"Remote\",\"items\":[\"a\",\"b\",\"c\"]}]",
            "android_admob_interstitial_time" to "45", "android_admob_open_ad_time" to "30",
            "android_admob_native_frequency" to "4", "android_admob_rewarded_type" to "video",
            "android_in_app_purchase_popup" to "5"))

        // The popup frequency is the value this waits on before the other values are checked.
        launchMain { prefs.getString("android_in_app_purchase_popup") == "5" }
        assertEquals("remote-key", AppConfig.apiKey)
        // String values are parsed into Int fields: "25" becomes 25, "300" becomes 300 and "900"
        // becomes 900.
        assertEquals(25, AppConfig.callLimit)
        assertEquals(300, AppConfig.maxTokensFreeUser)
        assertEquals(900, AppConfig.maxTokensPaidUser)
        assertEquals("45", AdManager.interstitialAdTime)
        assertEquals("video", AdManager.rewardAdType)
        assertEquals("5", AppPurchase.purchasePopUpFrequency)
        // These keys are also stored in prefs as the exact server strings.
        for (key in listOf("api_key", "call_limit", "QuestionTemplate", "android_admob_open_ad_time",
                "android_admob_native_frequency", "max_tokens_length_paid_user")) {
            assertEquals(FirebaseRemoteConfig.serverValues[key], prefs.getString(key))
        }
    }

    @Test
    fun missingCallLimitSkipsTheRestOfItsGroupOnly() {
        // call_limit is absent, while api_key, max tokens and an ad value are present.
        FirebaseRemoteConfig.serverValues.putAll(mapOf("api_key" to "key-2",
            "max_tokens_length_free_user" to "123", "android_admob_interstitial_time" to "50"))

        launchMain { prefs.getString("android_admob_interstitial_time") == "50" }
        // api_key is still applied; the free-user max tokens value is neither applied nor stored,
        // and the ad value from another group still arrives.
        assertEquals("key-2", AppConfig.apiKey)
        assertNotEquals(123, AppConfig.maxTokensFreeUser)
        assertFalse(prefs.contains("max_tokens_length_free_user"))
        assertEquals("50", AdManager.interstitialAdTime)
    }
}
