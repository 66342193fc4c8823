/*
 * Checks that HistoryDetailsActivity reloads a saved chat room from Firestore and continues it
 * through the local chat-completions server. It also checks that opening the room offline shows
 * the no-internet dialog and the empty view. The first test seeds prefs, a user document with 100
 * tokens and a two-message room, then launches the screen with the room passed as a Gson-encoded
 * HistoryData extra. It then sends two questions and compares the rows on screen, the stored
 * messages, the wishes counter and the token total. Each check polls Firestore through the two
 * helpers.
 */
package com.evravo.chatai.aichatbot.history

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.NetworkModule
import app.util.FirestoreDatabase
import chatserver.ChatCompletionsServer
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens.goOffline
import com.evravo.chatai.aichatbot.ui.Screens.idleUntil
import com.evravo.chatai.aichatbot.ui.main.history.HistoryDetailsActivity
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A saved chat reopens with its messages in order and continues through the service. */
@RunWith(AndroidJUnit4::class)
class HistoryDetailsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val rooms = FirebaseFirestore.getInstance().collection("chatRoom")

    /**
     * Reads the room's messages subcollection and sorts the entries by their date field, so the
     * list follows the order in which messages were added. The date values are cast to Comparable
     * without a check.
     */
    private fun messages(roomId: String) = rooms.document(roomId).collection("messages").get().result
        .documents.map { it.data!! }.sortedBy { (it["date"] as Comparable<Any>) }

    /**
     * Reads the text of every adapter position. A row holds either a tvMessage or a messageSent
     * view, so the other id is tried when the first is absent. Every position must already be laid
     * out, or the !! fails the test.
     */
    private fun shownTexts(activity: HistoryDetailsActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_list)
        return (0 until list.adapter!!.itemCount).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (row.findViewById<TextView>(R.id.tvMessage) ?: row.findViewById(R.id.messageSent)).text.toString()
        }
    }

    @Test
    fun reopenedChatContinuesAndStoresTheNewExchange() {
        // Port 0 lets the server take any free port, and the app's network base URL is pointed at
        // it.
        val server = ChatCompletionsServer.start(0)
        NetworkModule.baseUrl = server.baseUrl()
        // A random device id keeps this room apart from rooms that other tests store.
        val device = "device-" + UUID.randomUUID()
        AppPrefs.getInstance().setString("device_id", device)
        // The counter starts at "1" so that one send can be seen to raise it to "2".
        AppPrefs.getInstance().setString("wishesUsed", "1")
        val users = FirebaseFirestore.getInstance().collection("users")
        val userDocId = "user-" + UUID.randomUUID()
        // The user document starts at 100 tokens, which is the base of the total checked at the
        // end.
        users.document(userDocId).set(hashMapOf("total_tokens" to 100))
        AppPrefs.getInstance().setString("user_document_id", userDocId)
        AppPrefs.getInstance().setString("totalToken", "100")
        // A chat saved earlier, stored the way Chat stores it.
        val roomId = FirestoreDatabase.newChatRoomId()
        // The room and its first message are stored with the same arguments, as Chat stores them.
        FirestoreDatabase.addChatRoom(roomId, "text", "user", "", "", "What is rain?", device, "first")
        FirestoreDatabase.addMessage(roomId, "text", "user", "", "", "What is rain?", device, "first")
        // The short pause makes the reply's date sort after the question's date in messages().
        Thread.sleep(5)
        FirestoreDatabase.addMessage(roomId, "text", "assistant", "", "", "Water falling from clouds.", device, "continue")
        // Both seeded messages must be readable before the screen loads them.
        idleUntil { messages(roomId).size == 2 }

        val intent = Intent(context, HistoryDetailsActivity::class.java)
            .putExtra("historyData", Gson().toJson(HistoryData(chat_room_id = roomId, message = "What is rain?")))
        // The finally block stops the server even when an assertion inside fails.
        try {
            ActivityScenario.launch<HistoryDetailsActivity>(intent).use { scenario ->
                scenario.onActivity { activity ->
                    idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_list).adapter!!.itemCount == 2 }
                    assertEquals(listOf("What is rain?", "Water falling from clouds."), shownTexts(activity))

                    activity.findViewById<TextView>(R.id.et_message).text = "And what is snow?"
                    activity.findViewById<View>(R.id.fab_send).performClick()
                    // Four stored messages means two seeded ones plus the new question and its
                    // reply.
                    idleUntil { messages(roomId).size == 4 }
                    // Runs main-thread tasks queued for up to 10 seconds, so the reply row is on
                    // screen before the rows are read.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

                    // The whole saved chat went with the new question: it is message 3.
                    val reply = "Answer to \"And what is...\" (4 words, message 3 of this conversation)."
                    assertEquals(listOf("What is rain?", "Water falling from clouds.", "And what is snow?", reply),
                        shownTexts(activity))
                    // Only the two new messages are compared, each as a pair of sender_type and
                    // text.
                    assertEquals(listOf("user" to "And what is snow?", "assistant" to reply),
                        messages(roomId).drop(2).map { it["sender_type"] to it["message"] })
                    assertEquals("2", AppPrefs.getInstance().getString("wishesUsed"))

                    // A second question sends the conversation once: four messages and the new one.
                    activity.findViewById<TextView>(R.id.et_message).text = "Why is snow white?"
                    activity.findViewById<View>(R.id.fab_send).performClick()
                    // Two more stored messages, the second question and its reply, bring the count
                    // to 6.
                    idleUntil { messages(roomId).size == 6 }
                    // Message 5 means that the four earlier messages were sent ahead of the new
                    // question.
                    val reply2 = "Answer to \"Why is snow...\" (4 words, message 5 of this conversation)."
                    assertEquals(reply2, messages(roomId).last()["message"])

                    // Each reply's tokens are added to the total that the reply before stored.
                    val first = listOf("What is rain?", "Water falling from clouds.", "And what is snow?", reply)
                    val second = first + listOf("Why is snow white?", reply2)
                    // Tokens are counted as whitespace-separated words. The first request plus
                    // reply gives 3 + 4 + 4 + 12 = 23. The second gives 23 + 4 + 12 = 39. The
                    // total is 62, so the document must reach 162.
                    val tokens = (first + second).sumOf { it.trim().split(Regex("\\s+")).size }
                    idleUntil { users.document(userDocId).get().result.data!!["total_tokens"] == 100 + tokens }
                }
            }
        } finally {
            // Stopping the server frees its port for later tests.
            server.stop()
        }
    }

    @Test
    fun savedChatOpenedOfflineShowsDialogAndNoDataView() {
        val roomId = FirestoreDatabase.newChatRoomId()
        // Only a message is stored for the room, and the screen asks for it by chat_room_id.
        FirestoreDatabase.addMessage(roomId, "text", "user", "", "", "What is rain?", "device", "first")
        goOffline()
        val intent = Intent(context, HistoryDetailsActivity::class.java)
            .putExtra("historyData", Gson().toJson(HistoryData(chat_room_id = roomId, message = "What is rain?")))
        ActivityScenario.launch<HistoryDetailsActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                // Opening while offline must show the no-internet dialog with its title.
                assertEquals(context.getString(R.string.str_no_internet_connection), shadowOf(dialog).title)
                assertTrue(dialog.isShowing)
                // The no-result image replaces the list when nothing could be loaded.
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivNoResult).visibility)
                assertEquals(View.GONE, activity.findViewById<View>(R.id.rcv_list).visibility)
            }
        }
    }
}
