/*
 * Shows a saved chat conversation from Firestore and lets the user continue it against the chat
 * API held by ChatViewModel. onCreate parses the HistoryData extra, then asks Firestore for that
 * room's messages; onResult sorts them by date, stores them in historyList and shows them. Sending
 * a question appends it to historyList, replays the whole list (prefixed by persona prompts when
 * the history holds one) into viewModel.messages, posts it, and writes the question to Firestore.
 * observeViewModel handles Loading, Success and Error: a reply is appended to historyList, saved
 * to Firestore, and counted against the free-user call limit and the token total. historyList,
 * stopped, chatStage and voiceOn are shared between these paths, and text-to-speech reads the last
 * message aloud.
 */
package com.evravo.chatai.aichatbot.ui.main.history

import ui.history.adapter.ChatHistoryAdapter
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.data.models.ChatPostBody
import com.evravo.chatai.aichatbot.data.models.ChatResponseBody
import com.evravo.chatai.aichatbot.ui.chat.ChatViewModel
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import com.google.firebase.Timestamp
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityHistoryDetailsBinding
import insets.RootViewInsetsCallback
import insets.TranslateInsetsCallback
import purchase.AppPurchase
import common.Result
import common.ResultObserver
import app.util.AdManager
import app.util.AppConfig
import app.util.AppLogger
import app.util.FBAnalytics
import app.util.FirestoreDatabase
import app.util.NetworkUtils
import app.util.TextChecks
import app.util.hideKeyboard
import app.util.hideView
import app.util.makeInvisible
import app.util.showToast
import app.util.showView
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements OnInitListener, but the engine is built with a lambda that calls onInit and
 * onTtsInit; the Firestore callback delivers the room's messages to onResult.
 */
@AndroidEntryPoint
class HistoryDetailsActivity : HiltHistoryDetailsActivity(), FirestoreDatabase.FirestoreCallback,
    TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityHistoryDetailsBinding
    /**
     * Parsed from the intent in onCreate; fetching, sending and saving all dereference its
     * chat_room_id with !!, so it must be present before fetchChatMessages runs.
     */
    private var historyData: HistoryData? = null
    /**
     * Read from the Ad_Remove_Count preference; it decides banner ads, the token limit, and
     * whether requests count toward the call limit.
     */
    private var adRemoved: Boolean = false

    /**
     * True means the icon shows volume-up and a tap starts speaking; it becomes false while
     * speaking and true again on onDone or on a second tap.
     */
    var voiceOn = true
    /**
     * Stays "first" until the first reply with choices, then becomes "continue"; it is passed to
     * every Firestore write.
     */
    var chatStage = "first"
    private var doctorChat: Boolean = false
    private var lawyerChat: Boolean = false
    private var astrologerChat: Boolean = false
    private val adapter by lazy { ChatHistoryAdapter() }
    /**
     * One list serves as both the displayed conversation and the request history replayed to the
     * model.
     */
    private var historyList: ArrayList<HistoryData> = arrayListOf()
    /**
     * Set by the stop button; the next Success result drops its reply while this is true, and both
     * Success and Error reset it.
     */
    var stopped: Boolean = false
    private val TAG = "HistoryDetailsActivity"

    /**
     * Created in onCreate and shut down in onDestroy; stopSpeaking and onVoiceClick use it with
     * !!.
     */
    private var tts: TextToSpeech? = null

    val viewModel: ChatViewModel by viewModels()

    /****************************** Override Methods ******************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the branch below, because adRemoved starts as false.
        loadAdRemoveFlag()
        // Load Banner Ads
        if (adRemoved) {
            binding.adContainerView.visibility = View.GONE
            // Paid users get the token limit stored under max_tokens_length_paid_user, 500 when
            // unset; free users get max_tokens_length_free_user, 200 when unset.
            viewModel.setMaxTokens(AppPrefs.getInstance().getString("max_tokens_length_paid_user", "500").toInt())
        } else {
            // Only free users get the banner and the interstitial check.
            AdManager.loadBannerAds(this, binding.adContainerView, "high")
            AdManager.checkAndShowInterstitial(this, this)
            viewModel.setMaxTokens(AppPrefs.getInstance().getString("max_tokens_length_free_user", "200").toInt())
        }

        // Binds an empty list first. Real messages arrive later through onResult.
        adapter.setItems(historyList, false, this)


        // The lambda is the listener given to TextToSpeech here: it runs this activity's onInit
        // (language and pitch) and onTtsInit when the engine finishes starting.
        tts = TextToSpeech(this) { status -> onInit(status); onTtsInit(status) }

        binding.chatAskMe.etMessage.isEnabled = true
        // Must come before fetchChatMessages, which reads chat_room_id from the parsed history.
        readHistoryFromIntent()
        setupBackButton()
        // Online, the messages arrive asynchronously through onResult; until then the page spinner
        // stays visible.
        fetchChatMessages()
        setupViews()
        // The observer is registered once here and serves every later postMessage call.
        observeViewModel()
        purchase.AppPurchase.checkInAppPurchase(0, this, null)
        FBAnalytics.logEvent(this, "history_details_page_visit")

        // Window insets handling for the root view and the message input box
        val rootInsetsCallback = RootViewInsetsCallback(window)
        // One callback handles both inset changes and inset animations for the root layout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, rootInsetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(binding.rootLayout, rootInsetsCallback)

        ViewCompat.setWindowInsetsAnimationCallback(
            binding.chatAskMe.clInputMessageBox,
            TranslateInsetsCallback(binding.chatAskMe.clInputMessageBox)
        )

        // Replaces the listener set in setupBackButton, so the back icon goes through the
        // dispatcher and the callback added in onResume instead of calling finish directly.
        binding.headerChatFragment.ivBack.setOnClickListener { onCloseClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Adds another callback on every resume; each one only calls finish.
        registerBackHandler()
        // Input is re-enabled on return even if a Loading state had disabled it.
        binding.chatAskMe.etMessage.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Speech stops whenever the activity leaves the foreground.
        stopSpeaking()
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity is torn down.
        tts?.shutdown()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Sends the legacy back path through the dispatcher so the registered callbacks handle it.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onInit(status: Int) {
        // Language and pitch are set only when the engine started successfully.
        if (status == TextToSpeech.SUCCESS) {
            tts!!.language = Locale.UK
            tts!!.setPitch(1f)
        }
    }
    /****************************** Click Events ******************************/

    private fun onSendClick(view: View) {

        // The keyboard is hidden before the check, so it closes even for empty input.
        hideKeyboard(view)
        // isBlank also rejects input made only of whitespace.
        if (binding.chatAskMe.etMessage.text.toString().isBlank()) {
            showToast(getString(R.string.str_message_enter_some_text))
        } else {

            FBAnalytics.logEvent(this, "search_chat_click")
            trySendQuestion()
        }
    }

    private fun onStopClick(view: View) {
        FBAnalytics.logEvent(this, "stop_chat_click")
        // The request itself is not cancelled; stopGenerating only resets the buttons and marks
        // the coming reply to be dropped.
        stopGenerating()
    }

    private fun onBackButtonClick(view: View) {
        finish()
    }

    private fun onVoiceClick(view: View) {
        FBAnalytics.logEvent(this, "voice_chat_click")

        // When voice is on, a tap speaks the last entry in historyList, whoever sent it, and
        // switches the icon to volume-off.
        if (voiceOn) {
            binding.headerChatFragment.ivTextToSpeech.setImageResource(R.drawable.speak_volume_off_24)
            if (historyList.isNotEmpty()) {
                try {

                    val text = historyList.last().message
                    // QUEUE_FLUSH drops any queued speech; the message text doubles as the
                    // utterance id that onDone receives.
                    tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
                    // Set only after speak returns; an empty list or an exception leaves voiceOn
                    // true.
                    voiceOn = false

                } catch (ignored: Exception) {
                }
            }
        } else {
            binding.headerChatFragment.ivTextToSpeech.setImageResource(R.drawable.speak_volume_up_24)
            voiceOn = true
            // Turning voice back on cuts off any speech in progress.
            stopSpeaking()
        }
    }

    private fun onCloseClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
    /****************************** Private Methods ******************************/

    private fun stopGenerating() {
        binding.chatAskMe.pbLoading.hideView()
        binding.chatAskMe.fabSend.show()
        binding.chatAskMe.fabStopGenerating.makeInvisible()
        // Read by the Success branch of the observer to discard the reply.
        stopped = true
    }

    private fun trySendQuestion() {
        // Network is checked here and again in sendQuestion.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (adRemoved) {
                sendQuestion()
            } else {
                // Both counters are stored as strings, defaulting to AppConfig values when unset.
                var currentBalance = AppPrefs.getInstance().getString("wishesUsed", AppConfig.callCounter.toString())
                var callLimit = AppPrefs.getInstance().getString("call_limit", AppConfig.callLimit.toString())

                // For example wishesUsed "5" and call_limit "5" gives 5 >= 5, so the purchase
                // popup shows and no request is sent.
                if (currentBalance.toInt() >= callLimit.toInt()) {
                    AppPurchase.showPurchasePopup(this)
                } else {
                    sendQuestion()
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(this)
        }
    }

    /**
     * The two persona prompts go into viewModel.messages first, so they come before the replayed
     * history in the request. The historyList, including the new question, is then added after
     * them, less its copy of the first prompt.
     */
    private fun sendPromptedQuestion(question: String, firstQuestion: String, secondQuestion: String) {
        // Both prompts go in as role "user", since "USER".lowercase() is "user".
        listOf(firstQuestion, secondQuestion)
            .forEach { message -> viewModel.messages.add(ChatPostBody.Message(message, "USER".lowercase())) }

        // The new question joins historyList first, so it is both shown and the last message
        // replayed.
        historyList.add(
            HistoryData("", Timestamp(Date()), question, "", "", "", "", "user", "", "")
        )

        // Every history entry whose text equals the first prompt is skipped; if the history also
        // holds the second prompt, it is sent twice, for example P1, P2, P2, A1, Q.
        historyList.filter { it.message != firstQuestion }.forEach { userData ->
            val sender = when (userData.sender_type) {
                "user" -> "USER".lowercase()
                "assistant" -> "ASSISTANT".lowercase()
                else -> "USER".lowercase()
            }

            // Each replayed entry needs a non-null message because of the !!; an unknown
            // sender_type is sent as "user".
            viewModel.messages.add(
                ChatPostBody.Message(
                    content = userData.message!!,
                    role = sender
                )

            )
        }

        // Refresh the chat list
        adapter.setItems(historyList, false, this)
        // Scrolls to the question just added.
        binding.rcvList.scrollToPosition(adapter.itemCount - 1)

        // Sends viewModel.messages; the outcome reaches the observer through getResponseData.
        viewModel.postMessage()

        // Cleared after posting, because the question text was already read.
        binding.chatAskMe.etMessage.text?.clear()

        var userUUID = AppPrefs.getInstance().getString("User_UUID")
        var deviceId = AppPrefs.getInstance().getString("device_id")

        AppLogger.logError("$TAG askMeQuestion before chatRoomId" + historyData?.chat_room_id)

        // The question is stored under the room before the room record is updated.
        FirestoreDatabase.addMessage(
            chatRoomId = historyData?.chat_room_id!!,
            msgType = "text",
            senderType = "user", // "user" or "assistant"
            senderName = "",
            senderUUID = userUUID,
            msg = question,
            deviceId,
            chatStage
        )

        // Both branches make the same call with chatStage passed along; any other chatStage value
        // skips addChatRoom.
        if (chatStage == "first") {
            FirestoreDatabase.addChatRoom(
                chatRoomId = historyData?.chat_room_id!!,
                msgType = "text",
                senderType = "user", // "user" or "assistant"
                senderName = "",
                senderUUID = userUUID,
                msg = question,
                deviceId,
                chatStage
            )
        } else if (chatStage == "continue") {
            FirestoreDatabase.addChatRoom(
                chatRoomId = historyData?.chat_room_id!!,
                msgType = "text",
                senderType = "user", // "user" or "assistant"
                senderName = "",
                senderUUID = userUUID,
                msg = question,
                deviceId,
                chatStage
            )
        }
    }

    private fun sendQuestion() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each request replays historyList once, so the previous request is dropped first.
            viewModel.messages.clear()
            val question = binding.chatAskMe.etMessage.text.toString()

            // A persona is detected by an exact match of its first prompt text against any history
            // entry.
            val doctorChatAvailable = historyList.any {
                it.message == getString(R.string.str_doctor_question_1)
            }

            val lawyerChatAvailable = historyList.any {
                it.message == getString(R.string.str_lawyer_question_1)
            }

            val astrologerChatAvailable = historyList.any {
                it.message == getString(R.string.str_astrologer_question_1)
            }

            when {
                // The checks run in order, so doctor wins over lawyer, and lawyer over astrologer,
                // when more than one first prompt appears.
                doctorChatAvailable -> {
                    sendPromptedQuestion(
                        question,
                        getString(R.string.str_doctor_question_1),
                        getString(R.string.str_doctor_question_2)
                    )
                }

                lawyerChatAvailable -> {
                    sendPromptedQuestion(
                        question,
                        getString(R.string.str_lawyer_question_1),
                        getString(R.string.str_lawyer_question_2)
                    )
                }

                astrologerChatAvailable -> {
                    sendPromptedQuestion(
                        question,
                        getString(R.string.str_astrologer_question_1),
                        getString(R.string.str_astrologer_question_2)
                    )
                }

                else -> {
                    // Without a persona, the whole history plus the new question is replayed in
                    // order.
                    historyList.add(
                        HistoryData("", Timestamp(Date()), question, "", "", "", "", "user", "", "")
                    )

                    historyList.forEach { userData ->
                        val sender = when (userData.sender_type) {
                            "user" -> "USER".lowercase()
                            "assistant" -> "ASSISTANT".lowercase()
                            else -> "USER".lowercase()
                        }

                        viewModel.messages.add(
                            ChatPostBody.Message(
                                content = userData.message!!,
                                role = sender
                            )

                        )

                        // Logs every replayed message and role at error level.
                        Log.e("historyDataListLastUpdate", "content => " + userData.message!! + " and role => " + sender)
                    }

                    // Refresh the chat list
                    adapter.setItems(historyList, false, this)
                    // From here on the plain path repeats the steps of sendPromptedQuestion:
                    // scroll, post, clear input, store the question, update the room.
                    binding.rcvList.scrollToPosition(adapter.itemCount - 1)

                    viewModel.postMessage()

                    binding.chatAskMe.etMessage.text?.clear()

                    var userUUID = AppPrefs.getInstance().getString("User_UUID")
                    var deviceId = AppPrefs.getInstance().getString("device_id")

                    AppLogger.logError("$TAG askMeQuestion before chatRoomId" + historyData?.chat_room_id)

                    FirestoreDatabase.addMessage(
                        chatRoomId = historyData?.chat_room_id!!,
                        msgType = "text",
                        senderType = "user", // "user" or "assistant"
                        senderName = "",
                        senderUUID = userUUID,
                        msg = question,
                        deviceId,
                        chatStage
                    )

                    if (chatStage == "first") {
                        FirestoreDatabase.addChatRoom(
                            chatRoomId = historyData?.chat_room_id!!,
                            msgType = "text",
                            senderType = "user", // "user" or "assistant"
                            senderName = "",
                            senderUUID = userUUID,
                            msg = question,
                            deviceId,
                            chatStage
                        )
                    } else if (chatStage == "continue") {
                        FirestoreDatabase.addChatRoom(
                            chatRoomId = historyData?.chat_room_id!!,
                            msgType = "text",
                            senderType = "user", // "user" or "assistant"
                            senderName = "",
                            senderUUID = userUUID,
                            msg = question,
                            deviceId,
                            chatStage
                        )
                    }
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(this)
        }
    }

    private fun registerBackHandler() {
        // Enabled from creation, so it handles back as soon as it is added.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    /**
     * Offline, the no-internet dialog appears and the empty state shows at once, without waiting
     * for Firestore.
     */
    private fun fetchChatMessages() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppLogger.logError("$TAG Chat Room ID " + historyData?.chat_room_id!!)
            FirestoreDatabase.getMessageList(historyData?.chat_room_id!!, this@HistoryDetailsActivity)
        } else {

            NetworkUtils.showNoInternetDialog(this)
            showHistory(emptyList<HistoryData>())
        }
    }

    private fun readHistoryFromIntent() {
        // Gson returns null for a missing extra, which leaves historyData null.
        historyData = Gson().fromJson(intent.extras?.getString("historyData"), HistoryData::class.java)
    }

    private fun loadAdRemoveFlag() {
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
    }

    private fun setupBackButton() {
        // Overwritten in onCreate by the listener that goes through the back dispatcher.
        binding.headerChatFragment.ivBack.setOnClickListener { onBackButtonClick(it) }
    }

    /**
     * The progress listener is attached only when the engine started successfully.
     */
    private fun onTtsInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts?.let {
                it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        // Speech started
                    }

                    override fun onDone(utteranceId: String?) {
                        // onDone is called off the main thread, so the icon and voiceOn are reset
                        // through runOnUiThread.
                        runOnUiThread {
                            binding.headerChatFragment.ivTextToSpeech.setImageResource(R.drawable.speak_volume_up_24)
                            voiceOn = true
                        }
                    }

                    override fun onError(utteranceId: String?) {
                        // Error occurred
                    }
                })
            }
        }
    }

    /**
     * Keeps a running token total in the totalToken preference and mirrors it to the user
     * document; nothing is saved when user_document_id is not valid.
     */
    private fun saveTotalTokens(totalTokens: Int) {
        var totalToken = AppPrefs.getInstance().getString("totalToken")
        val userDocumentId = AppPrefs.getInstance().getString("user_document_id")
        if (TextChecks.isValidString(userDocumentId)) {
            val data = HashMap<String, Any>()
            if (totalToken == null || totalToken.isEmpty()) {
                data["total_tokens"] = totalTokens
            } else {
                // For example a stored "120" and a reply using 80 tokens gives 200, which goes to
                // both the preference and Firestore.
                data["total_tokens"] = totalToken.toInt() + totalTokens
            }
            // The sum is also the base for the next reply's tokens.
            AppPrefs.getInstance().setString("totalToken", data["total_tokens"].toString())

            FirestoreDatabase.updateUser(data, userDocumentId!!)
        }
    }

    private fun setupViews() {
        with(binding.rcvList) {
            layoutManager = LinearLayoutManager(this@HistoryDetailsActivity)
            adapter = this@HistoryDetailsActivity.adapter
        }

        binding.chatAskMe.fabSend.setOnClickListener { onSendClick(it) }
        binding.chatAskMe.fabStopGenerating.setOnClickListener { onStopClick(it) }

        // The initial volume-up icon matches voiceOn starting as true.
        binding.headerChatFragment.ivTextToSpeech.setImageResource(R.drawable.speak_volume_up_24)
        binding.headerChatFragment.ivTextToSpeech.setOnClickListener { onVoiceClick(it) }
    }
    /****************************** Public Methods ******************************/

    fun stopSpeaking() {
        // stop is called only while speech is playing.
        if (tts!!.isSpeaking) {
            tts?.stop()
        }
    }

    /**
     * Hides the page spinner, then shows the no-result image for an empty list or the list
     * otherwise; historyList itself is not changed here.
     */
    fun showHistory(historyDataList: List<HistoryData>) {
        binding.pbLoading.hideView()
        if (historyDataList.size <= 0) {
            binding.rcvList?.visibility = View.GONE
            binding.ivNoResult?.visibility = View.VISIBLE
        } else {
            binding.ivNoResult?.visibility = View.GONE
            binding.rcvList?.visibility = View.VISIBLE
            // The adapter is attached again before the items are set.
            binding.rcvList?.adapter = adapter

            adapter.setItems(historyDataList, false, this)
        }
    }

    /****************************** Override Firebase Callback Methods ******************************/

    override fun onResult(docList: List<HistoryData>) {
        // The Firestore list replaces historyList, so entries appended before it arrives are
        // dropped; the cast requires an ArrayList.
        this.historyList = docList as ArrayList<HistoryData>
        // Sorting by date ascending keeps both the display and the replayed request in time order.
        historyList.sortBy { it.date }

        showHistory(historyList)
    }

    /****************************** API Observer ******************************/

    fun observeViewModel() {
        // Observe the response data when ready
        viewModel.getResponseData.observe(this, ResultObserver { result ->
            when (result) {
                is Result.Loading<*> -> {
                    // Show loading indicator
                    binding.chatAskMe.fabSend.makeInvisible()
                    // The send button is swapped for the spinner and the stop button while a
                    // request runs.
                    binding.chatAskMe.pbLoading.visibility = View.VISIBLE
                    binding.chatAskMe.pbLoading.showView()
                    binding.chatAskMe.fabStopGenerating.show()
                    // Input stays disabled until a Success or Error result arrives.
                    binding.chatAskMe.etMessage.isEnabled = false
                }

                is Result.Success<*> -> {
                    // Input is re-enabled for every Success, even when the reply is dropped.
                    binding.chatAskMe.etMessage.isEnabled = true

                    // A reply that arrives after the stop button was pressed is not shown or
                    // stored.
                    if (!stopped) {
                        val response = result.data as ChatResponseBody

                        if (response.choices.isNotEmpty()) {

                            doctorChat =
                                (viewModel.messages.any { it.content == getString(R.string.str_doctor_question_1) })

                            lawyerChat =
                                (viewModel.messages.any { it.content == getString(R.string.str_lawyer_question_1) })

                            astrologerChat =
                                (viewModel.messages.any { it.content == getString(R.string.str_astrologer_question_1) })


                            // Only the first choice is used.
                            var botResponse = response.choices.first().message.content

                            // Added to viewModel.messages, but sendQuestion clears that list, so
                            // the next request gets this reply from historyList.
                            viewModel.messages.add(
                                ChatPostBody.Message(
                                    content = botResponse,
                                    role = "ASSISTANT".lowercase()
                                )

                            )

                            // The reply joins historyList and becomes part of the next replay.
                            historyList.add(
                                HistoryData("", Timestamp(Date()), botResponse, "", "", "", "", "assistant", "", "")
                            )

                            // Refresh the chat list
                            adapter.setItems(historyList, true, this)
                            binding.rcvList.scrollToPosition(adapter.itemCount - 1)
                            // From now on, question writes pass "continue" to Firestore.
                            chatStage = "continue"
                            val deviceId = AppPrefs.getInstance().getString("device_id")

                            // Assistant messages are stored with an empty sender UUID.
                            FirestoreDatabase.addMessage(
                                chatRoomId = historyData?.chat_room_id!!,
                                msgType = "text",
                                senderType = "assistant",
                                senderName = "",
                                senderUUID = "",
                                msg = botResponse,
                                deviceId,
                                chatStage
                            )
                            binding.chatAskMe.fabSend.show()
                            binding.chatAskMe.fabStopGenerating.makeInvisible()
                            binding.chatAskMe.pbLoading.hideView()
                        } else {
                            // A reply with no choices adds nothing, but the request is over.
                            binding.chatAskMe.fabSend.show()
                            binding.chatAskMe.fabStopGenerating.makeInvisible()
                            binding.chatAskMe.pbLoading.hideView()
                        }
                    }

                    // Reset after every Success, whether or not the reply was used.
                    stopped = false
                    // Count the used request for users without ad removal

                    if (!adRemoved) {
                        // The counter grows for every Success, including dropped replies and
                        // replies with no choices; for example "4" becomes 5, saved locally and
                        // sent to Firestore as "5".
                        var counter = AppPrefs.getInstance().getString("wishesUsed", AppConfig.callCounter.toString()).toInt() + 1
                        AppPrefs.getInstance().setString("wishesUsed", counter.toString())

                        var user_document_id = AppPrefs.getInstance().getString("user_document_id")
                        if (TextChecks.isValidString(user_document_id)) {
                            var data = HashMap<String, Any>()
                            data["wishes_used"] = counter.toString()

                            FirestoreDatabase.updateUser(data, user_document_id)
                        }
                    }

                    // Add token counter in Database

                    val response = result.data as ChatResponseBody
                    // Tokens are added for every Success, including replies that were dropped.
                    saveTotalTokens(response.usage.totalTokens)
                }

                is Result.Error -> {
                    // Show error message
                    binding.chatAskMe.pbLoading.hideView()
                    binding.chatAskMe.fabSend.show()
                    binding.chatAskMe.fabStopGenerating.makeInvisible()
                    // An error restores the same controls as a finished reply.
                    binding.chatAskMe.etMessage.isEnabled = true
                    // A stop pressed for this request must not drop the next reply.
                    stopped = false
                    AppLogger.logError("$TAG" + "observeAPICall " + result.message)

                    // The user sees a generic toast, while the API message only goes to the log.
                    showToast(getString(R.string.str_we_are_facing_technical_issues))
                }
            }
        })
    }
}
