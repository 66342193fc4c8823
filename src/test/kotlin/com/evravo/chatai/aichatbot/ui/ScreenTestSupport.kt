/*
 * Holds the steps the screen tests share: seeding a device id, cutting the network, draining or
 * polling Robolectric's main looper, opening a MainActivity tab, and reading what was started or
 * shown. onTab launches the activity and drains the looper so startup work finishes. It then runs
 * the before hook, switches tab and drains again before handing over the fragment found by
 * currentFragment.
 */
package com.evravo.chatai.aichatbot.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** Shared steps of the screen tests: a device id, waiting for the main looper, tabs, started activities. */
internal object Screens {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * A device has an id; Robolectric's settings start without one. A new id each time, as the
     * Firestore stand-in keeps its users (and their wishes count) for the whole run.
     */
    fun giveDeviceId() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID())
    }

    fun goOffline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the shadow ConnectivityManager's default network inactive, which the tests expect
        // the app to treat as offline.
        shadowOf(connectivity).setDefaultNetworkActive(false)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 500 times. Each round advances the looper clock 20 ms and sleeps 10 ms of real
     * time so background threads can post results. That gives about 10 s of looper time before the
     * test fails.
     */
    fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    /**
     * Starts MainActivity and selects a bottom-navigation tab, handing its fragment to block;
     * before runs once the start's own work (sign-in, billing check) is done.
     */
    fun onTab(tabId: Int, before: () -> Unit = {}, block: (MainActivity, Fragment) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                before()
                activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tabId
                // This idle lets the tab's navigation finish before currentFragment looks it up.
                idle()
                block(activity, currentFragment(activity))
            }
        }
    }

    /**
     * The navigation host's primary fragment is the one on screen. Either !! throws if the host or
     * the fragment is absent.
     */
    fun currentFragment(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** The activity that was started last, checked against the expected class. */
    fun started(activity: android.app.Activity, expected: Class<*>): Intent {
        // nextStartedActivity removes the intent it returns, so each call sees the next start. A
        // null intent fails the class check.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        return intent
    }

    fun purchaseSheetShown(activity: FragmentActivity): Boolean {
        // Drains first, because showing the sheet is a fragment transaction that only runs on the
        // looper.
        idle()
        return activity.supportFragmentManager.findFragmentByTag("InAppPurchaseBottomFragment") != null
    }
}
