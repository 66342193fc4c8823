/*
 * Drives the chat screen end to end. Each test uses a local chat-completions server, or a
 * MockWebServer for failures, registers a fresh user in Firestore and launches ChatActivity under
 * Robolectric. Replies, stores and counters arrive asynchronously, so checks poll with idleUntil.
 * They read back chat_list, the chatRoom document with its messages, the users document and the
 * wishesUsed counter.
 */
package com.evravo.chatai.aichatbot.chat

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
import app.util.AppConfig
import app.util.FirestoreDatabase
import chatserver.ChatCompletionsServer
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.Screens.idleUntil
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonParser
import java.time.Duration
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A question in Chat gets the service's reply, shown, stored in Firestore and counted. */
@RunWith(AndroidJUnit4::class)
class ChatTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val rooms = FirebaseFirestore.getInstance().collection("chatRoom")
    private val users = FirebaseFirestore.getInstance().collection("users")
    /**
     * A random device id per test keeps this test's user and rooms apart from any other test's.
     */
    private val deviceId = "device-" + UUID.randomUUID()
    private lateinit var server: ChatCompletionsServer
    private lateinit var userDocId: String

    @Before
    fun setUp() {
        server = ChatCompletionsServer.start(0)
        // Port 0 picks a free port; the app reaches the server through NetworkModule.baseUrl.
        NetworkModule.baseUrl = server.baseUrl()
        // A free user with 3 of 10 questions used and 100 tokens so far (as registration stores it).
        FirestoreDatabase.addUser("uid-1", null, deviceId)
        // addUser stores the user document id asynchronously, so the test waits until it is
        // non-empty before reading it.
        idleUntil { AppPrefs.getInstance().getString("user_document_id").isNotEmpty() }
        userDocId = AppPrefs.getInstance().getString("user_document_id")
        AppPrefs.getInstance().setString("wishesUsed", "3")
        AppPrefs.getInstance().setString("call_limit", "10")
        AppPrefs.getInstance().setString("totalToken", "100")
    }

    @After
    fun tearDown() = server.stop()


    /**
     * The question goes in the "data" extra, and null opens an empty chat. block runs on the main
     * thread, and the scenario closes afterwards.
     */
    private fun launchChat(question: String?, block: (ChatActivity) -> Unit) {
        val intent = Intent(context, ChatActivity::class.java)
        if (question != null) intent.putExtra("data", question)
        ActivityScenario.launch<ChatActivity>(intent).use { it.onActivity(block) }
    }

    /**
     * Sorted by the stored date, so the list follows send order rather than document id order.
     */
    private fun messages(roomId: String) = rooms.document(roomId).collection("messages").get().result
        .documents.map { it.data!! }.sortedBy { (it["date"] as Comparable<Any>) }

    private fun user() = users.document(userDocId).get().result.data!!

    /**
     * Received rows carry typewriterText and sent rows messageText. Every row must be laid out, or
     * findViewHolderForAdapterPosition returns null and the !! fails.
     */
    private fun shownTexts(activity: ChatActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.chat_list)
        return (0 until list.adapter!!.itemCount).map { position ->
            val holder = list.findViewHolderForAdapterPosition(position)!!
            val text = holder.itemView.findViewById<TextView>(R.id.typewriterText)
                ?: holder.itemView.findViewById(R.id.messageText)
            text.text.toString()
        }
    }

    private fun ask(activity: ChatActivity, text: String) {
        activity.findViewById<TextView>(R.id.et_message).text = text
        activity.findViewById<View>(R.id.fab_send).performClick()
    }

    /**
     * Counts whitespace-separated runs after trimming: the first test's question gives 7, and an
     * empty string still counts as 1.
     */
    private fun words(text: String) = text.trim().split(Regex("\\s+")).size

    @Test
    fun questionGetsTheServiceReplyShownStoredAndCounted() {
        val question = "How do plants turn sunlight into food?"
        launchChat(question) { activity ->
            idleUntil { messages(activity.chatRoomId).size == 2 }
            // The typewriter has typed the whole reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // Expected reply: the question's first three words plus "...", its 7 words, and
            // message 1, since the question is the only message sent.
            val reply = "Answer to \"How do plants...\" (7 words, message 1 of this conversation)."
            assertEquals(listOf(question, reply), shownTexts(activity))

            val stored = messages(activity.chatRoomId)
            // The question is stored with sender_type user and the reply with assistant, in date
            // order.
            assertEquals(listOf("user" to question, "assistant" to reply),
                stored.map { it["sender_type"] to it["message"] })
            val room = rooms.document(activity.chatRoomId).get().result.data!!
            // The room keeps the latest question and the sender's device id.
            assertEquals(question, room["message"])
            assertEquals(deviceId, room["sender_device_id"])

            // One question used, and the request's tokens (question + reply words) added.
            assertEquals("4", AppPrefs.getInstance().getString("wishesUsed"))
            // Worked: 100 + 7 question words + 12 reply words = 119. wishes_used is a string in
            // Firestore and total_tokens a number, and both can lag the local counter.
            idleUntil {
                user()["wishes_used"] == "4" &&
                    user()["total_tokens"] == 100 + words(question) + words(reply)
            }
        }
    }

    @Test
    fun followUpSentWhileTheReplyIsTypingEndsWithBothRepliesShown() {
        val first = "What colour are a tiger cub's eyes at birth?"
        val second = "And when do they change to their adult colour?"
        launchChat(first) { activity ->
            idleUntil { messages(activity.chatRoomId).size == 2 }
            // Only a few characters of the first reply are typed when the follow-up goes.
            ask(activity, second)
            // Four stored messages mean both replies arrived. The second is message 3 because its
            // request carries the first question, its reply and the follow-up.
            idleUntil { messages(activity.chatRoomId).size == 4 }
            // Ten seconds of main-looper time lets both typewriters finish, so neither reply is
            // cut short by the other.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(listOf(first, "Answer to \"What colour are...\" (9 words, message 1 of this conversation).",
                second, "Answer to \"And when do...\" (9 words, message 3 of this conversation)."),
                shownTexts(activity))
        }
    }

    @Test
    fun stopDropsThePendingReplyButCountsTheUse() {
        launchChat(null) { activity ->
            ask(activity, "Tell me a long story")
            activity.findViewById<View>(R.id.fab_stop_generating).performClick()
            // The use is counted even though the reply is dropped: 3 becomes 4.
            idleUntil { AppPrefs.getInstance().getString("wishesUsed") == "4" }
            // Five more seconds give a late reply time to appear, had it been kept.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertEquals(listOf("Tell me a long story"), shownTexts(activity))
            // Only the question reaches Firestore; no assistant message is stored.
            assertEquals(listOf("user"), messages(activity.chatRoomId).map { it["sender_type"] })
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab_send).visibility)
        }
    }

    @Test
    fun serviceErrorShowsTheMessageAndDeletesTheRoom() {
        val mock = MockWebServer()
        // A 429 with an error body, which the screen turns into its technical-issues toast.
        mock.enqueue(MockResponse().setResponseCode(429)
            .setBody("""{"error":{"message":"Rate limit reached"}}"""))
        mock.start()
        NetworkModule.baseUrl = mock.url("/").toString()
        AppConfig.apiKey = "test-key"
        try {
            launchChat("Hello there") { activity ->
                val technical = context.getString(R.string.str_we_are_facing_technical_issues)
                idleUntil { ShadowToast.getTextOfLatestToast() == technical }
                // takeRequest blocks until the app's request reaches the mock server.
                val request = mock.takeRequest()
                assertEquals("/v1/chat/completions", request.path)
                assertEquals("Bearer test-key", request.getHeader("Authorization"))
                val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                // The body caps the reply at 200 tokens and carries the question as its first
                // message.
                assertEquals(200, body["max_tokens"].asInt)
                assertEquals("Hello there", body["messages"].asJsonArray[0].asJsonObject["content"].asString)
                // A failure on the first question removes both the room and its messages.
                idleUntil {
                    !rooms.document(activity.chatRoomId).get().result.exists() &&
                        messages(activity.chatRoomId).isEmpty()
                }
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab_send).visibility)
                // Unlike a stop, a failed call leaves the counter at 3.
                assertEquals("3", AppPrefs.getInstance().getString("wishesUsed"))
            }
        } finally {
            mock.shutdown()
        }
    }

    @Test
    fun errorAfterAReplyKeepsTheConversationAndReenablesTheInput() {
        val mock = MockWebServer()
        // MockWebServer answers in enqueue order: the first question succeeds with "Hi!", and the
        // follow-up gets a 500.
        mock.enqueue(MockResponse().setBody("""{"choices":[{"message":{"role":"assistant","content":"Hi!"}}],"usage":{"total_tokens":3}}"""))
        mock.enqueue(MockResponse().setResponseCode(500).setBody("""{"error":{"message":"Server error"}}"""))
        mock.start()
        NetworkModule.baseUrl = mock.url("/").toString()
        try {
            launchChat("Hello") { activity ->
                idleUntil { messages(activity.chatRoomId).size == 2 }
                ask(activity, "And then?")
                idleUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.str_we_are_facing_technical_issues) }
                // Twenty rounds of 20 ms looper time and 10 ms real sleep let background work and
                // main-looper callbacks interleave, so a late deletion would have happened before
                // the checks.
                repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
                // The failed follow-up stays stored with no reply, and the room survives because
                // an earlier exchange succeeded.
                assertEquals(listOf("Hello", "Hi!", "And then?"), messages(activity.chatRoomId).map { it["message"] })
                assertTrue(rooms.document(activity.chatRoomId).get().result.exists())
                assertTrue(activity.findViewById<View>(R.id.et_message).isEnabled)
            }
        } finally {
            mock.shutdown()
        }
    }

    @Test
    fun openedWithoutAQuestionSendsNothing_speakerWaitsForAMessage() {
        launchChat(null) { activity ->
            activity.findViewById<View>(R.id.ivTextToSpeech).performClick()
            // The speaker was tapped with no message yet; after a second nothing is shown and no
            // room exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(shownTexts(activity).isEmpty())
            assertFalse(rooms.document(activity.chatRoomId).get().result.exists())
        }
    }

    @Test
    fun limitReachedOpensThePurchaseSheetInsteadOfAsking() {
        // 10 used with a limit of 10 means the limit is reached.
        AppPrefs.getInstance().setString("wishesUsed", "10")
        launchChat("One more question") { activity ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The purchase sheet is found by its fragment tag, and no chat request is made.
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("InAppPurchaseBottomFragment"))
            assertTrue(shownTexts(activity).isEmpty())
            assertFalse(rooms.document(activity.chatRoomId).get().result.exists())
        }
    }

    @Test
    fun doctorPresetSendsItsTwoQuestionsFirstAndKeepsTheFlow() {
        val doctor = context.getString(R.string.str_doctor_question_1)
        launchChat(doctor) { activity ->
            idleUntil { messages(activity.chatRoomId).size == 2 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // Sent: both preset questions, the first being the asked one; only the reply is shown.
            val reply1 = "Answer to \"Ask me about...\" (6 words, message 2 of this conversation)."
            // Neither preset question is shown, only the first reply, which counts message 2
            // because both presets were in the request.
            assertEquals(listOf(reply1), shownTexts(activity))
            // The room shows the preset history string instead of the question text.
            assertEquals(context.getString(R.string.str_doctor_first_history_show_chat),
                rooms.document(activity.chatRoomId).get().result.data!!["message"])

            // A follow-up stays in the doctor flow, whose presets are not sent again.
            ask(activity, "I have a headache")
            idleUntil { messages(activity.chatRoomId).size == 4 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // Expected: 4 words in the follow-up, and message 4 because the request carries the
            // two presets, the first reply and the new question.
            val reply2 = "Answer to \"I have a...\" (4 words, message 4 of this conversation)."
            assertEquals(reply2, shownTexts(activity).last())
            assertEquals("I have a headache",
                rooms.document(activity.chatRoomId).get().result.data!!["message"])
            // Both requests' tokens are added up in the user's total.
            val first = listOf(doctor, context.getString(R.string.str_doctor_question_2), reply1)
            val second = first + listOf("I have a headache", reply2)
            idleUntil { user()["total_tokens"] == 100 + (first + second).sumOf { words(it) } }
        }
    }
}
