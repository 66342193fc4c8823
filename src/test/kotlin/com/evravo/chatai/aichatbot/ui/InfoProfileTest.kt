/*
 * Exercises the Profile tab and the Info screen reached from it, mostly through Screens.onTab. The
 * token count comes from a users document written into Firestore under a random id, which is
 * stored as user_document_id so the profile reads that document. The wishes figures come from
 * AppPrefs. Info rows are checked by clicking them and reading the intent Robolectric recorded.
 * The share row is checked by editing and confirming its dialog.
 */
package com.evravo.chatai.aichatbot.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens.idle
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.evravo.chatai.aichatbot.ui.main.info.InfoFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.UUID

/** The Profile tab's usage and token count, and the Info screen reached from it. */
@RunWith(AndroidJUnit4::class)
class InfoProfileTest {

    @Before
    fun setUp() = Screens.giveDeviceId()

    /**
     * The text of a view inside this fragment's view. requireView throws if the fragment has no
     * view.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * The label the profile shows: for example, tokenText(42) is the str_token_used string, a
     * space, then 42.
     */
    private fun tokenText(count: Any) = Screens.context.getString(R.string.str_token_used) + " " + count

    @Test
    fun profileShowsUsageAndTheUserDocumentsTokens_cardAndPurchaseRowOpenThePurchaseSheet() {
        // The random id keeps this document apart from any written by another test in the same
        // run.
        val docId = "user-" + UUID.randomUUID()
        FirebaseFirestore.getInstance().collection("users").document(docId).set(hashMapOf("total_tokens" to 42))
        AppPrefs.getInstance().setString("user_document_id", docId)
        AppPrefs.getInstance().setBoolean("IS_ANNONYMOUS_LOGIN", true)
        AppPrefs.getInstance().setString("wishesUsed", "3")
        AppPrefs.getInstance().setString("call_limit", "10")
        Screens.onTab(R.id.navigation_profile) { activity, profile ->
            Screens.idleUntil { profile.text(R.id.tvTotalToken) == tokenText(42) }
            assertEquals("42", AppPrefs.getInstance().getString("totalToken"))
            assertEquals("3", profile.text(R.id.tvWishesUsed))
            assertEquals("10", profile.text(R.id.tvWishesTotal))
            // 3 of 10 used is expected to put the bar at 30, the share as a percentage.
            assertEquals(30, profile.requireView().findViewById<SeekBar>(R.id.sbWishes).progress)
            assertEquals(View.GONE, profile.requireView().findViewById<View>(R.id.tvWishesUnlimited).visibility)

            profile.requireView().findViewById<View>(R.id.cvWishes).performClick()
            assertTrue(Screens.purchaseSheetShown(activity))
            // The sheet is dismissed so that the second check can only pass on a new sheet opened
            // by the purchase row.
            activity.supportFragmentManager.findFragmentByTag("InAppPurchaseBottomFragment")!!
                .let { (it as androidx.fragment.app.DialogFragment).dismissNow() }
            profile.requireView().findViewById<View>(R.id.lyPurchase).performClick()
            assertTrue(Screens.purchaseSheetShown(activity))
        }
    }

    @Test
    fun leavingProfileBeforeTheTokenFetchEndsIsHarmless() {
        val docId = "user-" + UUID.randomUUID()
        FirebaseFirestore.getInstance().collection("users").document(docId).set(hashMapOf("total_tokens" to 7))
        AppPrefs.getInstance().setString("user_document_id", docId)
        // The activity is driven by hand, not through onTab, so the test can destroy it while the
        // token fetch may still be running.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        // Runs the tab's fragment transaction now, so the profile view exists before the activity
        // is torn down.
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.executePendingTransactions()
        val profile = Screens.currentFragment(activity)
        assertTrue(profile.view != null)
        // The screen closes before the fetch's answer reaches the main thread.
        controller.pause().stop().destroy()
        // Gives the fetch 20 rounds of 20 ms looper time plus 10 ms real sleep to answer after
        // destruction. The test passes if nothing throws and the view is gone.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
        assertEquals(null, profile.view)
    }

    @Test
    fun premiumProfileShowsTheUnlimitedLabel_offlineShowsZeroTokensAndDialog() {
        // Offline from the start, so the token fetch cannot succeed and the label is expected to
        // read 0.
        Screens.goOffline()
        // The stored flag as a verified purchase leaves it (the start's billing check finds none).
        val premium = { AppPrefs.getInstance().setBoolean("Ad_Remove_Count", true) }
        Screens.onTab(R.id.navigation_profile, premium) { _, profile ->
            val view = profile.requireView()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvWishesUnlimited).visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.tvWishesUsed).visibility)
            assertEquals(tokenText(0), profile.text(R.id.tvTotalToken))
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(Screens.context.getString(R.string.str_no_internet_connection), shadowOf(dialog).title)
        }
    }

    @Test
    fun infoFromProfileStartsEachRowsIntent_sharesThroughTheDialog_andShowsTheVersion() {
        Screens.onTab(R.id.navigation_profile) { activity, profile ->
            profile.requireView().findViewById<View>(R.id.btnInfoScreen).performClick()
            idle()
            val info = Screens.currentFragment(activity)
            assertTrue(info is InfoFragment)
            // The version label is expected to read 2.4, the same value the contact mail's body
            // must contain.
            assertEquals("2.4", info.text(R.id.appVersionText))

            // Clicks a row, drains the looper and pops the intent the click started. A null result
            // means the row started nothing.
            fun open(row: Int): Intent? {
                info.requireView().findViewById<View>(row).performClick()
                idle()
                return shadowOf(activity).nextStartedActivity
            }
            assertEquals("http://www.examplestudio.example", open(R.id.websiteLayout)!!.dataString)
            assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", open(R.id.moreAppsLayout)!!.dataString)
            assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", open(R.id.rateAppLayout)!!.dataString)
            assertEquals(activity.getString(R.string.str_privacy_link), open(R.id.privacyText)!!.dataString)
            assertEquals("https://twitter.com/ExampleStudio", open(R.id.twitterLayout)!!.dataString)
            // This row is checked by its target package rather than by a URI.
            assertEquals("com.instagram.android", open(R.id.instagramLayout)!!.`package`)
            assertEquals("https://www.facebook.com/examplestudio", open(R.id.facebookLayout)!!.dataString)

            // The contact row's intent carries the mail intent in EXTRA_INTENT, as a chooser does,
            // so the mail is unwrapped first.
            val mail = open(R.id.contactUsLayout)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("message/rfc822", mail.type)
            assertArrayEquals(arrayOf("info@examplestudio.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("2.4"))

            // Share starts nothing directly. It opens a dialog whose edtName field holds an
            // editable message containing the store link.
            assertEquals(null, open(R.id.shareAppLayout))
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            val message = dialog.findViewById<EditText>(R.id.edtName)
            assertTrue(message.text.contains("details?id=${activity.packageName}"))
            message.append(" Try it!")
            // Confirming starts an intent wrapping ACTION_SEND, whose text must be the edited
            // message, ending with the appended words.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" Try it!"))
        }
    }
}
