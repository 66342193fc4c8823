/*
 * Runs the app's screens under Robolectric and checks ad behaviour through what it leaves behind:
 * the banner in adContainerView, its unit id, and the consent flag and ad timestamps in
 * preferences. MobileAds.failingAdUnitIds and UserMessagingPlatform.formAnswer are shared static
 * settings that steer loading and consent. Tests may change them, and tearDown restores them so
 * one test cannot affect the next.
 */
package com.evravo.chatai.aichatbot.ads

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.util.AdManager
import com.applovin.mediation.ApplovinAdapter
import com.evravo.chatai.aichatbot.AppApplication
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.jirbo.adcolony.AdColonyAdapter
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AdsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Screens.giveDeviceId()
    }

    @After
    fun tearDown() {
        // Cleared after every test so one test's failing units cannot push the next test's banner
        // down to a lower unit.
        MobileAds.failingAdUnitIds.clear()
        // OBTAINED is the answer the banner test counts on when it expects ads.
        UserMessagingPlatform.formAnswer = ConsentInformation.ConsentStatus.OBTAINED
    }

    /**
     * Runs every task queued on the main looper, so posted results arrive before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the same file PreferenceStore uses; 0 means the timestamp was never written.
     */
    private fun savedTime(key: String): Long =
        context.getSharedPreferences(context.packageName + "_prefs", Context.MODE_PRIVATE).getLong(key, 0L)

    /**
     * Null when adContainerView is empty; a first child that is not an AdView makes the cast
     * throw.
     */
    private fun banner(activity: MainActivity): AdView? =
        activity.findViewById<ViewGroup>(R.id.adContainerView).let { if (it.childCount > 0) it.getChildAt(0) as AdView else null }

    @Test
    fun consentGivenLoadsBannerAndStoresConsentForTheNextStart() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adContainerView).visibility)
                val adView = banner(activity)!!
                assertTrue(adView.isLoaded)
                // The High unit is tried first, and it loaded, so no fallback happened.
                assertEquals(activity.getString(R.string.GOOGLE_Admob_Banner_High), adView.adUnitId)
                // Stored under "consent" so a later start can read it, as the app-open test does.
                assertTrue(AppPrefs.getInstance().getBoolean("consent"))
            }
        }
    }

    @Test
    fun adRequestCarriesTheMediationExtras() {
        val request = AdManager.getAdRequest(context)
        // One adapter's extras only have to exist; the other's must exist and carry mute_audio
        // true, or the !! fails.
        assertNotNull(request.getNetworkExtrasBundle(AdColonyAdapter::class.java))
        assertTrue(request.getNetworkExtrasBundle(ApplovinAdapter::class.java)!!.getBoolean("mute_audio"))
    }

    @Test
    fun bannerFloorStepsDownOnFailure() {
        // Example: High fails, then Medium fails, so the banner ends on the All unit and loads
        // there.
        MobileAds.failingAdUnitIds += listOf(context.getString(R.string.GOOGLE_Admob_Banner_High), context.getString(R.string.GOOGLE_Admob_Banner_Medium))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                val adView = banner(activity)!!
                assertEquals(activity.getString(R.string.GOOGLE_Admob_Banner_All), adView.adUnitId)
                assertTrue(adView.isLoaded)
            }
        }
    }

    @Test
    fun consentNotObtainedRequestsNoAds() {
        UserMessagingPlatform.formAnswer = ConsentInformation.ConsentStatus.REQUIRED
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                // With the answer REQUIRED the container is hidden, gets no banner, and no consent
                // is stored.
                assertEquals(View.GONE, activity.findViewById<View>(R.id.adContainerView).visibility)
                assertEquals(null, banner(activity))
                assertFalse(AppPrefs.getInstance().getBoolean("consent"))
            }
        }
        // The chat screen asks AdManager for its banner without a consent check of its own.
        ActivityScenario.launch(ChatActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                // Zero children means no banner view was even added.
                assertEquals(0, activity.findViewById<ViewGroup>(R.id.adContainerView).childCount)
            }
        }
    }

    @Test
    fun interstitialShowsOnlyAfterItsInterval() {
        // The interval is read in seconds, as the 61_000 ms step below relies on.
        AppPrefs.getInstance().setString("android_admob_interstitial_time", "60")
        // Starting the main screen writes the first interstitial timestamp.
        ActivityScenario.launch(MainActivity::class.java).use { idle() }
        val startedAt = savedTime("Ad_Interstitial_Timestamp")
        assertTrue(startedAt > 0)
        // The chat screen preloads the interstitial; within the interval it is not shown.
        ActivityScenario.launch(ChatActivity::class.java).use { idle() }
        ActivityScenario.launch(ChatActivity::class.java).use { idle() }
        // An unchanged timestamp means neither chat start showed the ad.
        assertEquals(startedAt, savedTime("Ad_Interstitial_Timestamp"))

        // Moving the last show 61 s back puts it past the 60 s interval, so the next chat start
        // may show the ad.
        AppPrefs.getInstance().putLong("Ad_Interstitial_Timestamp", System.currentTimeMillis() - 61_000)
        ActivityScenario.launch(ChatActivity::class.java).use { idle() }
        assertTrue(savedTime("Ad_Interstitial_Timestamp") >= startedAt)
    }

    @Test
    fun appOpenAdShowsOnReturnToForegroundAfterTheInterval() {
        // The next start of an app whose consent is stored; androidx.startup runs as the manifest says.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // AppInitializer's cached instance was cleared by reflection just above. Creating
        // InitializationProvider under the manifest authority therefore runs the startup
        // initializers again, as on a fresh process.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.evravo.chatai.aichatbot.androidx-startup")
        AppPrefs.getInstance().setBoolean("consent", true)
        // Calling onCreate again replays application start with consent already stored.
        ApplicationProvider.getApplicationContext<AppApplication>().onCreate()

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            // The first launch itself shows no app-open ad.
            assertEquals(0L, savedTime("Ad_Open_Timestamp"))
            // Moving to CREATED stops the activity as going to the background does; one second
            // passes before it resumes.
            val toBackgroundAndBack = {
                scenario.moveToState(Lifecycle.State.CREATED)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                scenario.moveToState(Lifecycle.State.RESUMED)
                idle()
            }
            toBackgroundAndBack()
            val shownAt = savedTime("Ad_Open_Timestamp")
            // Returning to the foreground showed the ad and stamped the time.
            assertTrue(shownAt > 0)
            // Within openAdTime of the last ad nothing is shown.
            toBackgroundAndBack()
            assertEquals(shownAt, savedTime("Ad_Open_Timestamp"))
        }
    }
}
