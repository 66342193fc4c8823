/*
 * Drives MainActivity's Home and Assistance tabs under Robolectric through Screens.onTab. It
 * clicks views, then reads back the input field, the last started intent, toasts, the purchase
 * sheet fragment and the latest alert dialog. Each test writes its AppPrefs strings before onTab
 * launches the activity, so the first click already sees them. The send helper types, clicks and
 * drains the main looper, so toasts, dialogs and sheet transactions posted by the click exist when
 * the assertions run.
 */
package com.evravo.chatai.aichatbot.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens.idle
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Home's question templates and send, Assistance's preset questions, and their checks. */
@RunWith(AndroidJUnit4::class)
class HomeAssistanceTest {

    /**
     * Every test gets a fresh device id before any activity starts.
     */
    @Before
    fun setUp() = Screens.giveDeviceId()

    private fun input(activity: MainActivity) = activity.findViewById<EditText>(R.id.et_message)

    /**
     * Drains the main looper after the click so that whatever the click posted (toast, dialog,
     * sheet transaction) has run before the caller asserts.
     */
    private fun send(activity: MainActivity, text: String) {
        input(activity).setText(text)
        activity.findViewById<View>(R.id.fab_send).performClick()
        idle()
    }

    /**
     * Checks that the newest dialog Robolectric recorded has the no-internet title and is on
     * screen, not merely built.
     */
    private fun assertNoInternetDialog() {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(Screens.context.getString(R.string.str_no_internet_connection), shadowOf(dialog).title)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun homeListsTemplateQuestions_tapFillsInput_sendOpensChatWithTheText() {
        Screens.onTab(R.id.navigation_home) { activity, _ ->
            val list = activity.findViewById<RecyclerView>(R.id.rcv_list)
            // The template rows may appear only after the tab switch's idle, so the test polls for
            // the first row instead of asserting at once.
            Screens.idleUntil { list.childCount > 0 }
            val first = list.getChildAt(0)
            assertEquals("Explain Things", first.findViewById<TextView>(R.id.tvTitle).text.toString())
            val questions = first.findViewById<RecyclerView>(R.id.rcvQuestions)
            // No QuestionTemplate is stored in this test, so the expected title and the three
            // questions are the app's own built-in templates.
            assertEquals(3, questions.adapter!!.itemCount)

            questions.getChildAt(0).findViewById<View>(R.id.tvItem).performClick()
            assertEquals("How to tie a tie?", input(activity).text.toString())

            // The send is expected to hand the text to ChatActivity in the "data" extra and leave
            // the input empty.
            activity.findViewById<View>(R.id.fab_send).performClick()
            val chat = Screens.started(activity, ChatActivity::class.java)
            assertEquals("How to tie a tie?", chat.getStringExtra("data"))
            assertEquals("", input(activity).text.toString())
        }
    }

    @Test
    fun homeReadsStoredTemplate_blankToasts_limitOpensPurchaseSheet_offlineShowsDialog() {
        // A stored JSON list replaces the built-in templates: one entry titled Stored, so the list
        // must hold exactly one row.
        AppPrefs.getInstance().setString("QuestionTemplate", """[{"title":"Stored","items":["One?","Two?","Three?"]}]""")
        // wishesUsed equal to call_limit (10 of 10) puts the user at the limit, so a non-blank
        // send opens the purchase sheet and starts no chat.
        AppPrefs.getInstance().setString("wishesUsed", "10")
        AppPrefs.getInstance().setString("call_limit", "10")
        Screens.onTab(R.id.navigation_home) { activity, _ ->
            val list = activity.findViewById<RecyclerView>(R.id.rcv_list)
            Screens.idleUntil { list.childCount > 0 }
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals("Stored", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())

            // Whitespace-only text gets the enter-some-text toast even though the user is at the
            // limit.
            send(activity, "   ")
            assertEquals(activity.getString(R.string.str_message_enter_some_text), ShadowToast.getTextOfLatestToast())

            send(activity, "A question")
            assertTrue(Screens.purchaseSheetShown(activity))
            assertNull(shadowOf(activity).nextStartedActivity)

            // Offline, the same send shows the no-internet dialog and still starts no activity.
            Screens.goOffline()
            send(activity, "A question")
            assertNoInternetDialog()
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun assistanceButtonsOpenChatWithTheirPresetQuestion() {
        // Each preset button is paired with its question resource. Screens.started pops the
        // intent, so each button's start is checked on its own.
        Screens.onTab(R.id.navigation_assistance) { activity, _ ->
            listOf(
                R.id.btnDoctor to R.string.str_doctor_question_1,
                R.id.btnLawyer to R.string.str_lawyer_question_1,
                R.id.btnAstrologer to R.string.str_astrologer_question_1
            ).forEach { (button, question) ->
                activity.findViewById<View>(button).performClick()
                val chat = Screens.started(activity, ChatActivity::class.java)
                assertEquals(activity.getString(question), chat.getStringExtra("data"))
            }
        }
    }

    @Test
    fun assistanceAtTheLimitOpensPurchaseSheet_offlineShowsDialog() {
        // At 5 of 5 used, the doctor button opens the purchase sheet. Once offline, the lawyer
        // button shows the dialog instead of a chat.
        AppPrefs.getInstance().setString("wishesUsed", "5")
        AppPrefs.getInstance().setString("call_limit", "5")
        Screens.onTab(R.id.navigation_assistance) { activity, _ ->
            activity.findViewById<View>(R.id.btnDoctor).performClick()
            assertTrue(Screens.purchaseSheetShown(activity))

            Screens.goOffline()
            activity.findViewById<View>(R.id.btnLawyer).performClick()
            idle()
            assertNoInternetDialog()
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
