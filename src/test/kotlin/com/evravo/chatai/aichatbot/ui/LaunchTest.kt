/*
 * Runs SplashActivity through ActivityScenario, takes the intent it started from the application's
 * shadow and launches that activity in turn. The showIntroScreen flag in AppPrefs picks the
 * target: unset leads to IntroActivity, true leads to MainActivity.
 */
package com.evravo.chatai.aichatbot.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.intro.IntroActivity
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.evravo.chatai.aichatbot.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The launcher opens the intro on the first run and the main screen afterwards. */
@RunWith(AndroidJUnit4::class)
class LaunchTest {

    @Before
    fun setUp() = Screens.giveDeviceId()

    /** Starts the launcher and returns the intent it hands on to. */
    private fun launchSplash(): Intent {
        // The splash is closed at once. Only the intent it started is needed, and that is read
        // from the application's shadow rather than from the closed activity.
        ActivityScenario.launch(SplashActivity::class.java).close()
        return shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
    }

    @Test
    fun firstLaunchLandsOnIntro() {
        val next = launchSplash()
        assertEquals(IntroActivity::class.java.name, next.component?.className)
        ActivityScenario.launch<IntroActivity>(next).use { scenario ->
            scenario.onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.view_pager).visibility) }
        }
    }

    @Test
    fun laterLaunchLandsOnMainWithBottomNavigation() {
        // Set before the splash runs, as the intro's last Next would have stored it.
        AppPrefs.getInstance().setBoolean("showIntroScreen", true)
        val next = launchSplash()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        ActivityScenario.launch<MainActivity>(next).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
                assertEquals(View.VISIBLE, nav.visibility)
                assertEquals(R.id.navigation_home, nav.selectedItemId)
                // Five tabs, with Home selected on arrival.
                assertEquals(5, nav.menu.size())
            }
        }
    }
}
