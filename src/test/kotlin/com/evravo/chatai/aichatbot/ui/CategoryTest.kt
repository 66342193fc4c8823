/*
 * Checks the Category tab and CategoryItemDetailsActivity. The tab lists categories with nested
 * item lists, and tapping an item starts the details screen with its title, id, logo and
 * description extras. The details screen builds the chat prompt from the typed text plus the
 * spinner or extra fields chosen by category and item id. It then starts ChatActivity with the
 * prompt in the "data" extra and finishes. Blank input shows a toast and starts nothing.
 */
package com.evravo.chatai.aichatbot.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens.idle
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.evravo.chatai.aichatbot.ui.main.category.CategoryItemDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Category tab's list and the item form that composes the chat prompt. */
@RunWith(AndroidJUnit4::class)
class CategoryTest {

    @Before
    fun setUp() = Screens.giveDeviceId()

    @Test
    fun categoryTabListsTheDetailsScreensCategories_itemOpensDetailsWithItsExtras() {
        // The test expects nine categories; the first, content, holds four items, and index 3 is
        // translate.
        Screens.onTab(R.id.navigation_category) { activity, _ ->
            val list = activity.findViewById<RecyclerView>(R.id.rcv_list)
            Screens.idleUntil { list.childCount > 0 }
            assertEquals(9, list.adapter!!.itemCount)
            val content = list.getChildAt(0)
            assertEquals(activity.getString(R.string.content), content.findViewById<TextView>(R.id.tvName).text.toString())
            val items = content.findViewById<RecyclerView>(R.id.rcvItems)
            assertEquals(4, items.adapter!!.itemCount)
            val translate = items.getChildAt(3)
            assertEquals(activity.getString(R.string.translate_title), translate.findViewById<TextView>(R.id.tvTitle).text.toString())

            translate.performClick()
            // categoryItemId carries the item's position inside its category, here 3.
            val extras = Screens.started(activity, CategoryItemDetailsActivity::class.java).extras!!
            assertEquals(activity.getString(R.string.content), extras.getString("categoryTitle"))
            assertEquals(3, extras.getInt("categoryItemId"))
            assertEquals(activity.getString(R.string.translate_title), extras.getString("categoryItemTitle"))
            assertTrue(extras.containsKey("categoryItemLogo"))
            assertTrue(extras.containsKey("categoryItemDeception"))
        }
    }

    /**
     * Builds the same extras as a list tap. The description extra receives the category string,
     * and the screen is launched and idled before the block runs.
     */
    private fun details(category: Int, item: Int, title: Int, block: (CategoryItemDetailsActivity) -> Unit) {
        val context = Screens.context
        val intent = Intent(context, CategoryItemDetailsActivity::class.java)
            .putExtra("categoryTitle", context.getString(category))
            .putExtra("categoryItemId", item)
            .putExtra("categoryItemLogo", R.mipmap.ic_launcher)
            .putExtra("categoryItemTitle", context.getString(title))
            .putExtra("categoryItemDeception", context.getString(category))
        ActivityScenario.launch<CategoryItemDetailsActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                block(activity)
            }
        }
    }

    /** Types the text, sends it and returns the prompt handed to ChatActivity. */
    private fun send(activity: CategoryItemDetailsActivity, text: String): String? {
        // Sets the text, taps send and idles. It returns the started activity's "data" extra, or
        // null when nothing started. When something started, it must be ChatActivity and the
        // details screen must be finishing.
        activity.findViewById<EditText>(R.id.et_description).setText(text)
        activity.findViewById<View>(R.id.btn_send).performClick()
        idle()
        return shadowOf(activity).nextStartedActivity?.also {
            assertEquals(ChatActivity::class.java.name, it.component?.className)
            assertTrue(activity.isFinishing)
        }?.getStringExtra("data")
    }

    @Test
    fun detailsComposeThePromptForTranslateWriteCodeExplainCodeAndToneOfVoice() {
        details(R.string.content, 3, R.string.translate_title) { activity ->
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.languages_spinner).visibility)
            // Spinner position 1 gives French, so "Hello" becomes "Translate in French language:
            // Hello".
            activity.findViewById<Spinner>(R.id.languages_spinner).setSelection(1)
            idle()
            assertEquals("Translate in French language: Hello", send(activity, "Hello"))
        }
        details(R.string.code, 0, R.string.write_code_title) { activity ->
            assertEquals("Write code in Kotlin language: a sort", send(activity, "a sort"))
        }
        details(R.string.code, 1, R.string.explain_code_title) { activity ->
            assertEquals("Explain language code: val x = 1", send(activity, "val x = 1"))
        }
        details(R.string.content, 0, R.string.paragraph_title) { activity ->
            activity.findViewById<EditText>(R.id.layout_edit2).setText("friendly")
            assertEquals("About cats (Tone of voice: friendly)", send(activity, "About cats"))
        }
        details(R.string.artist, 2, R.string.story_title) { activity ->
            assertEquals(activity.getString(R.string.story_title), activity.findViewById<TextView>(R.id.title).text.toString())
            assertEquals("A dragon", send(activity, "A dragon"))
        }
    }

    @Test
    fun createConversationSendsBothCharacters_oneBlankToasts() {
        details(R.string.entertainment, 3, R.string.create_conversation_title) { activity ->
            activity.findViewById<EditText>(R.id.layout_edit1).setText("a pirate captain")
            // With only one character filled in, nothing starts and the toast shows.
            assertNull(send(activity, ""))
            assertEquals(activity.getString(R.string.str_message_enter_some_text), ShadowToast.getTextOfLatestToast())
            activity.findViewById<EditText>(R.id.layout_edit2).setText("a school librarian")
            // Both characters are joined into one sentence.
            assertEquals("Create a conversation between a pirate captain and a school librarian", send(activity, ""))
        }
    }

    @Test
    fun detailsBlankTextToasts_infoIconOpensTheInfoSheet() {
        details(R.string.content, 0, R.string.paragraph_title) { activity ->
            assertNull(send(activity, " "))
            assertEquals(activity.getString(R.string.str_message_enter_some_text), ShadowToast.getTextOfLatestToast())

            // The info icon opens the info sheet, found by its tag.
            activity.findViewById<View>(R.id.top_info_section2).performClick()
            idle()
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("BottomFragmentInfoMessage"))
        }
    }
}
