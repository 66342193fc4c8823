/*
 * Checks the History tab of MainActivity. It lists only the chat rooms stored for the device whose
 * ANDROID_ID is set, and each row shows the room's message and its formatted date. A tap opens the
 * details screen, and a left swipe asks before deleting a room and its messages. Rooms are made by
 * driving ChatActivity against a local chat-completions server, so they are stored exactly as the
 * app stores them. Each test instance gets its own device id and server, and tearDown stops the
 * server.
 */
package com.evravo.chatai.aichatbot.history

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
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
import com.evravo.chatai.aichatbot.ui.Screens.idleUntil
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.evravo.chatai.aichatbot.ui.main.history.HistoryDetailsActivity
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The History tab lists the chats this device made in Chat; swipe left deletes one. */
@RunWith(AndroidJUnit4::class)
class HistoryListTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A random id per test instance, written as ANDROID_ID in setUp, keeps other tests' rooms out
     * of the list.
     */
    private val deviceId = "device-" + UUID.randomUUID()
    private val rooms = FirebaseFirestore.getInstance().collection("chatRoom")

    /**
     * Starts when the test instance is built and stops in tearDown.
     */
    private val server = ChatCompletionsServer.start(0)

    @Before
    fun setUp() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        NetworkModule.baseUrl = server.baseUrl()
    }

    @After
    fun tearDown() = server.stop()


    /** Asks a question in Chat on the given device; the room and its question + reply are stored. */
    private fun storeChat(question: String, device: String = deviceId): String {
        // The device pref decides which device a stored room belongs to, so another device can be
        // passed to make a room that must not be listed.
        AppPrefs.getInstance().setString("device_id", device)
        // Clearing the id lets the wait below see the document id for this device rather than one
        // left from an earlier call.
        AppPrefs.getInstance().setString("user_document_id", "")
        FirestoreDatabase.addUser("uid-$device", null, device)
        idleUntil { AppPrefs.getInstance().getString("user_document_id").isNotEmpty() }
        // The question goes in the "data" extra that ChatActivity sends at start.
        val intent = Intent(context, ChatActivity::class.java).putExtra("data", question)
        var roomId = ""
        ActivityScenario.launch<ChatActivity>(intent).use { scenario ->
            scenario.onActivity { chat ->
                idleUntil { chat.chatRoomId.isNotEmpty() && messagesOf(chat.chatRoomId) == 2 }
                roomId = chat.chatRoomId
            }
        }
        return roomId
    }

    /**
     * Counts the documents in the room's messages subcollection, which is 0 once a room is
     * deleted.
     */
    private fun messagesOf(roomId: String) =
        rooms.document(roomId).collection("messages").get().result.size()

    private fun roomExists(roomId: String) = rooms.document(roomId).get().result.exists()

    /**
     * Selects the History tab, then waits until the empty text shows (for 0 rows) or the list has
     * exactly that many child views. childCount counts only laid-out rows, so the expected rows
     * must fit on screen.
     */
    private fun openHistory(expectedRows: Int, block: (MainActivity, RecyclerView) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId =
                    R.id.navigation_history
                idleUntil {
                    if (expectedRows == 0) activity.findViewById<View>(R.id.noResultFoundText)?.visibility == View.VISIBLE
                    else activity.findViewById<RecyclerView>(R.id.recyclerviewHistory)?.childCount == expectedRows
                }
                val list = activity.findViewById<RecyclerView>(R.id.recyclerviewHistory)
                block(activity, list)
            }
        }
    }

    /**
     * Builds one left swipe at the row's vertical middle. It starts at 90% of the list width and
     * moves 10% per step for 10 steps, ending at -10%. Moves come every 16 ms and the release
     * comes at 176 ms. The swipe returns once the confirmation dialog is showing.
     */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        var x = list.width * 0.9f
        fun send(action: Int, time: Long) {
            // Every event shares the same down time, so the list reads them as one gesture.
            val event = MotionEvent.obtain(down, time, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, down)
        for (step in 1..10) {
            x -= list.width * 0.1f
            send(MotionEvent.ACTION_MOVE, down + step * 16L)
        }
        send(MotionEvent.ACTION_UP, down + 176L)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }

    @Test
    fun roomsOfThisDeviceShowMessageAndDate_tapOpensDetails() {
        val roomId = storeChat("How to tie a tie?")
        // A room of another device is stored as well, so exactly one row is expected.
        storeChat("Not mine", device = "another-device")
        // The stored Timestamp is compared with both the row's date text and the opened
        // HistoryData.
        val date = rooms.document(roomId).get().result.data!!["date"] as Timestamp

        openHistory(1) { activity, list ->
            val row = list.getChildAt(0)
            assertEquals("How to tie a tie?", row.findViewById<TextView>(R.id.tvMessage).text.toString())
            assertEquals(FirestoreDatabase.formatDate(date.toDate()), row.findViewById<TextView>(R.id.tvDate).text.toString())

            row.findViewById<View>(R.id.clickArea).performClick()
            // The activity the tap started is read back from the Robolectric shadow.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(HistoryDetailsActivity::class.java.name, intent.component?.className)
            val opened = Gson().fromJson(intent.getStringExtra("historyData"), HistoryData::class.java)
            assertEquals(roomId, opened.chat_room_id)
            assertEquals(date, opened.date)
        }
    }

    @Test
    fun swipeLeftAsksFirst_cancelKeepsTheRoom_deleteRemovesRoomAndMessages() {
        val first = storeChat("First question")
        val second = storeChat("Second question")

        openHistory(2) { _, list ->
            val rowOf = { id: String -> (0 until list.childCount).map { list.getChildAt(it) }.first {
                list.getChildViewHolder(it).bindingAdapterPosition.let { p ->
                    (list.adapter as ui.history.adapter.HistoryListAdapter).getItem(p).chat_room_id == id } } }

            swipeLeft(list, rowOf(first))
            // The negative button cancels, so both rows and the room must stay.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            idleUntil { list.childCount == 2 }
            assertEquals(2, list.adapter!!.itemCount)
            assertTrue(roomExists(first))

            swipeLeft(list, rowOf(first))
            // The positive button confirms the delete.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Deleting removes both the room document and its messages.
            idleUntil { !roomExists(first) && messagesOf(first) == 0 }
            assertEquals(1, list.adapter!!.itemCount)
            // The other room keeps its document and both of its messages.
            assertTrue(roomExists(second))
            assertEquals(2, messagesOf(second))
        }
    }

    @Test
    fun noRoomsShowsEmptyText_offlineShowsDialogAndEmptyText() {
        // With no rooms, the list is gone and the empty text shows.
        openHistory(0) { _, list -> assertEquals(View.GONE, list.visibility) }

        storeChat("Stored while online")
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is switched off after a room was stored, so the empty state and the dialog
        // come from being offline rather than from a lack of data.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId =
                    R.id.navigation_history
                idleUntil { activity.findViewById<View>(R.id.noResultFoundText)?.visibility == View.VISIBLE }
                assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerviewHistory).visibility)
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                assertEquals(context.getString(R.string.str_no_internet_connection), shadowOf(dialog).title)
                assertTrue(dialog.isShowing)
            }
        }
    }
}
