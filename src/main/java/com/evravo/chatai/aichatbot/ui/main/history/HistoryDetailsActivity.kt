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
import gc.H
import insets.RootViewInsetsCallback
import insets.TranslateInsetsCallback
import purchase.AppPurchase
import state.Result
import state.ResultObserver
import app.util.AdManager
import app.util.AppConfig
import app.util.AppLogger
import app.util.FBAnalytics
import app.util.FirestoreDatabase
import app.util.NetworkUtils
import app.util.TextChecks
import util.hideKeyboard
import util.hideView
import util.makeInvisible
import util.showToast
import util.showView
import java.util.Date
import java.util.HashMap
import java.util.Locale

@AndroidEntryPoint
class HistoryDetailsActivity : AppCompatActivity(), FirestoreDatabase.FirestoreCallback,
    TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityHistoryDetailsBinding
    private var historyData: HistoryData? = null
    private var adRemoved: Boolean = false

    var voiceOn = true
    var chatStage = "first"
    private var doctorChat: Boolean = false
    private var lawyerChat: Boolean = false
    private var astrologerChat: Boolean = false
    private val adapter by lazy { ChatHistoryAdapter() }
    private var historyList: ArrayList<HistoryData> = arrayListOf()
    var stopped: Boolean = false
    private val TAG = "HistoryDetailsActivity"

    private var tts: TextToSpeech? = null

    val viewModel: ChatViewModel by viewModels()

    /****************************** Override Methods ******************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the branch below, which reads adRemoved.
        loadAdRemoveFlag()
        // Load Banner Ads
        if (adRemoved) {
            binding.adContainerView.visibility = View.GONE
            // The limit is kept as a string preference. A non-numeric value makes toInt throw.
            viewModel.maxTokens = AppPrefs.getPreferences().getString("max_tokens_length_paid_user", "500").toInt()
        } else {
            AdManager.loadBannerAds(this, binding.adContainerView, "high")
            AdManager.checkAndShowInterstitial(this, this)
            viewModel.maxTokens = AppPrefs.getPreferences().getString("max_tokens_length_free_user", "200").toInt()
        }

        // Binds an empty list first. Real messages arrive later through onMessageListFetched.
        adapter.setItems(historyList, false, this)


        // The lambda, not this activity's onInit, is the listener given to TextToSpeech here, so
        // onTtsInit is what runs when the engine finishes starting.
        tts = TextToSpeech(this) { status -> onTtsInit(status) }

        binding.lyChatAskMe.etMessage.isEnabled = true
        // Must run before fetchChatMessages and any send, since those read
        // historyData!!.chat_room_id and throw if the extra was missing or unparsable.
        readHistoryFromIntent()
        // This listener on ivBack is replaced by the one set at the end of onCreate.
        setupBackButton()
        fetchChatMessages()
        setupViews()
        observeViewModel()
        purchase.AppPurchase.setup(this)
        FBAnalytics.logEvent(this, "history_details_page_visit")

        // Window insets handling for the root view and the message input box
        val rootInsetsCallback = RootViewInsetsCallback(window)
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, rootInsetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(binding.mainLayout, rootInsetsCallback)

        ViewCompat.setWindowInsetsAnimationCallback(
            binding.lyChatAskMe.clInputMessageBox,
            TranslateInsetsCallback(binding.lyChatAskMe.clInputMessageBox)
        )

        // Setting a new click listener replaces the earlier one, so back now goes through the
        // dispatcher and its callbacks.
        binding.toolbar.ivBack.setOnClickListener { onCloseClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds another callback. The dispatcher runs the most recently added enabled
        // one, and every one of them finishes the activity.
        registerBackHandler()
        binding.lyChatAskMe.etMessage.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        stopSpeaking()
    }

    override fun onBackPressed() {
        // Routes the system back action through the dispatcher so the registered callbacks handle
        // it.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.language = Locale.UK
            tts!!.setPitch(1f)
        }
    }
    /****************************** Click Events ******************************/

    private fun onSearchClick(view: View) {

        hideKeyboard(this, view)
        if (binding.lyChatAskMe.etMessage.text.toString().isBlank()) {
            showToast(this, getString(R.string.str_message_enter_some_text))
        } else {

            var event = "search_chat_click"
            FBAnalytics.logEvent(this, event)
            trySendQuestion()
        }
    }

    private fun onStopClick(view: View) {
        var event = "stop_chat_click"
        FBAnalytics.logEvent(this, event)
        stopGenerating()
    }

    private fun onBackButtonClick(view: View) {
        finish()
    }

    private fun onVoiceClick(view: View) {
        var event = "voice_chat_click"
        FBAnalytics.logEvent(this, event)

        // voiceOn true means the button is idle. A tap speaks the newest message and shows the off
        // icon, and onDone restores the idle state. The text doubles as the utterance id.
        if (voiceOn) {
            binding.toolbar.ivSpeaker.setImageResource(R.drawable.speak_volume_off_24)
            if (historyList.isNotEmpty()) {
                try {

                    val text = historyList.last().message
                    // If speak throws, the icon has already switched to off while voiceOn stays
                    // true.
                    tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
                    voiceOn = false

                } catch (ignored: Exception) {
                }
            }
        } else {
            binding.toolbar.ivSpeaker.setImageResource(R.drawable.speak_volume_up_24)
            voiceOn = true
            stopSpeaking()
        }
    }

    private fun onCloseClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
    /****************************** Private Methods ******************************/

    private fun stopGenerating() {
        hideView(binding.lyChatAskMe.pbLoading)
        binding.lyChatAskMe.fabSend.show()
        makeInvisible(binding.lyChatAskMe.fabStopGenerating)
        // Only hides the progress UI and marks the pending reply to be ignored. The request itself
        // is left running.
        stopped = true
    }

    private fun trySendQuestion() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (adRemoved) {
                sendQuestion()
            } else {
                // Both values are stored as strings, with defaults from AppConfig. A non-numeric
                // stored value makes toInt throw.
                var currentBalance = AppPrefs.getPreferences().getString("wishesUsed", AppConfig.getCallCounter().toString())
                var callLimit = AppPrefs.getPreferences().getString("call_limit", AppConfig.getCallLimit().toString())

                // The purchase popup replaces the send once usage reaches the limit. For example,
                // wishesUsed "5" and call_limit "5" block the send, while "4" lets it through.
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
     * history in the request. The whole historyList, including the new question, is then added
     * after them.
     */
    private fun sendPromptedQuestion(question: String, question1: String, question2: String) {
        listOf(question1, question2)
            .forEach { message -> viewModel.messages.add(ChatPostBody.Message(message, "USER".lowercase())) }

        historyList.add(
            HistoryData("", Timestamp(Date()), question, "", "", "", "", "user", "", "")
        )

        // Any sender_type other than "assistant", including null or unknown values, is sent with
        // the user role.
        historyList.forEach { userData ->
            val sender = when (userData.sender_type) {
                "user" -> "USER".lowercase()
                "assistant" -> "ASSISTANT".lowercase()
                else -> "USER".lowercase()
            }

            // Throws if any history entry has a null message.
            viewModel.messages.add(
                ChatPostBody.Message(
                    content = userData.message!!,
                    role = sender
                )

            )
        }

        // Refresh the chat list
        adapter.setItems(historyList, false, this)
        // Scrolls to the last index, which is the message just added.
        binding.rvChat.j1(adapter.itemCount - 1)

        // The question was read before the input is cleared, so clearing here does not affect the
        // request.
        viewModel.postMessage()

        binding.lyChatAskMe.etMessage.text?.clear()

        var userUUID = AppPrefs.getPreferences().getString("User_UUID")
        var deviceId = AppPrefs.getPreferences().getString("device_id")

        AppLogger.logError("$TAG askMeQuestion before chatRoomId" + historyData?.chat_room_id)

        FirestoreDatabase.addMessage(
            chatRoomId = historyData?.chat_room_id!!,
            messageType = "text",
            senderType = "user", // "user" or "assistant"
            response_content = "",
            sender_uuid = userUUID,
            user_content = question,
            deviceId,
            chatStage
        )

        // Both stages call addChatRoom with the same arguments. Any other chatStage value skips
        // the call.
        if (chatStage == "first") {
            FirestoreDatabase.addChatRoom(
                chatRoomId = historyData?.chat_room_id!!,
                messageType = "text",
                senderType = "user", // "user" or "assistant"
                response_content = "",
                sender_uuid = userUUID,
                user_content = question,
                deviceId,
                chatStage
            )
        } else if (chatStage == "continue") {
            FirestoreDatabase.addChatRoom(
                chatRoomId = historyData?.chat_room_id!!,
                messageType = "text",
                senderType = "user", // "user" or "assistant"
                response_content = "",
                sender_uuid = userUUID,
                user_content = question,
                deviceId,
                chatStage
            )
        }
    }

    private fun sendQuestion() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            val question = binding.lyChatAskMe.etMessage.text.toString()

            // Persona detection looks for the exact first persona question string in the fetched
            // history. If several match, doctor wins, then lawyer, then astrologer.
            val doctorChatAvailable = historyList.H().any {
                it.message == getString(R.string.str_doctor_question_1)
            }

            val lawyerChatAvailable = historyList.H().any {
                it.message == getString(R.string.str_lawyer_question_1)
            }

            val astrologerChatAvailable = historyList.H().any {
                it.message == getString(R.string.str_astrologer_question_1)
            }

            when {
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

                        Log.e("historyDataListLastUpdate", "content => " + userData.message!! + " and role => " + sender)
                    }

                    // Refresh the chat list
                    adapter.setItems(historyList, false, this)
                    binding.rvChat.j1(adapter.itemCount - 1)

                    viewModel.postMessage()

                    binding.lyChatAskMe.etMessage.text?.clear()

                    var userUUID = AppPrefs.getPreferences().getString("User_UUID")
                    var deviceId = AppPrefs.getPreferences().getString("device_id")

                    AppLogger.logError("$TAG askMeQuestion before chatRoomId" + historyData?.chat_room_id)

                    FirestoreDatabase.addMessage(
                        chatRoomId = historyData?.chat_room_id!!,
                        messageType = "text",
                        senderType = "user", // "user" or "assistant"
                        response_content = "",
                        sender_uuid = userUUID,
                        user_content = question,
                        deviceId,
                        chatStage
                    )

                    if (chatStage == "first") {
                        FirestoreDatabase.addChatRoom(
                            chatRoomId = historyData?.chat_room_id!!,
                            messageType = "text",
                            senderType = "user", // "user" or "assistant"
                            response_content = "",
                            sender_uuid = userUUID,
                            user_content = question,
                            deviceId,
                            chatStage
                        )
                    } else if (chatStage == "continue") {
                        FirestoreDatabase.addChatRoom(
                            chatRoomId = historyData?.chat_room_id!!,
                            messageType = "text",
                            senderType = "user", // "user" or "assistant"
                            response_content = "",
                            sender_uuid = userUUID,
                            user_content = question,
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
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    private fun fetchChatMessages() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppLogger.logError("$TAG Chat Room ID " + historyData?.chat_room_id!!)
            FirestoreDatabase.getMessageList(historyData?.chat_room_id!!, this@HistoryDetailsActivity)
        } else {

            NetworkUtils.showNoInternetDialog(this)
            // When offline, the list is shown as empty and the no-data view appears.
            showHistory(emptyList<HistoryData>() as MutableList<HistoryData>)
        }
    }

    private fun readHistoryFromIntent() {
        // Gson returns null for a missing extra, which leaves historyData null.
        historyData = Gson().fromJson(intent.extras?.getString("historyData"), HistoryData::class.java)
    }

    private fun loadAdRemoveFlag() {
        adRemoved = AppPrefs.getPreferences().getBoolean("Ad_Remove_Count")
    }

    private fun setupBackButton() {
        binding.toolbar.ivBack.setOnClickListener { onBackButtonClick(it) }
    }

    private fun onTtsInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts?.let {
                it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        // Speech started
                    }

                    // Utterance callbacks arrive off the main thread, so view and state changes
                    // are posted to the UI thread.
                    override fun onDone(utteranceId: String?) {
                        runOnUiThread {
                            binding.toolbar.ivSpeaker.setImageResource(R.drawable.speak_volume_up_24)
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
     * Adds this reply's tokens to the stored total before writing it to the user document. For
     * example, a stored "1200" plus 300 writes 1500. An empty or missing stored value writes just
     * the new count.
     */
    private fun saveTotalTokens(totalTokens: Int) {
        var totalToken = AppPrefs.getPreferences().getString("totalToken")
        val userDocumentId = AppPrefs.getPreferences().getString("user_document_id")
        if (TextChecks.isValid(userDocumentId)) {
            val data = HashMap<String, Any>()
            if (totalToken == null || totalToken.isEmpty()) {
                data["total_tokens"] = totalTokens
            } else {
                data["total_tokens"] = totalToken.toInt() + totalTokens
            }

            FirestoreDatabase.updateUser(data, userDocumentId!!)
        }
    }

    private fun setupViews() {
        with(binding.rvChat) {
            layoutManager = LinearLayoutManager(this@HistoryDetailsActivity)
            adapter = this@HistoryDetailsActivity.adapter
        }

        binding.lyChatAskMe.fabSend.setOnClickListener { onSearchClick(it) }
        binding.lyChatAskMe.fabStopGenerating.setOnClickListener { onStopClick(it) }

        binding.toolbar.ivSpeaker.setImageResource(R.drawable.speak_volume_up_24)
        binding.toolbar.ivSpeaker.setOnClickListener { onVoiceClick(it) }
    }
    /****************************** Public Methods ******************************/

    fun stopSpeaking() {
        // Throws if tts is null, so this must only run after onCreate has created it.
        if (tts!!.isSpeaking) {
            tts?.stop()
        }
    }

    fun showHistory(historyDataList: List<HistoryData>) {
        hideView(binding.pbLoading)
        // An empty list shows the no-data view instead of the chat list.
        if (historyDataList.size <= 0) {
            binding.rvChat?.visibility = View.GONE
            binding.noDataView?.visibility = View.VISIBLE
        } else {
            binding.noDataView?.visibility = View.GONE
            binding.rvChat?.visibility = View.VISIBLE
            binding.rvChat?.adapter = adapter

            adapter.setItems(historyDataList, false, this)
        }
    }

    /****************************** Override Firebase Callback Methods ******************************/

    override fun onMessageListFetched(_historyDataList: List<HistoryData>) {
        // The list from the callback becomes historyList itself, so later adds change that same
        // list. It is sorted by date so the oldest message comes first and the last item is the
        // newest.
        this.historyList = _historyDataList as ArrayList<HistoryData>
        historyList.sortBy { it.date }

        showHistory(historyList)
    }

    /****************************** API Observer ******************************/

    fun observeViewModel() {
        // Observe the response data when ready
        viewModel.responseData.observe(this, ResultObserver { result ->
            when (result) {
                is Result.Loading<*> -> {
                    // Show loading indicator
                    makeInvisible(binding.lyChatAskMe.fabSend)
                    binding.lyChatAskMe.pbLoading.visibility = View.VISIBLE
                    showView(binding.lyChatAskMe.pbLoading)
                    binding.lyChatAskMe.fabStopGenerating.show()
                    // Input stays disabled until a Success result arrives.
                    binding.lyChatAskMe.etMessage.isEnabled = false
                }

                is Result.Success<*> -> {
                    binding.lyChatAskMe.etMessage.isEnabled = true

                    // A reply that arrives after Stop is dropped without being shown or stored.
                    // The usage count and token total below are still updated for it.
                    if (!stopped) {
                        val responseList = result.data as ChatResponseBody

                        if (responseList.choices.isNotEmpty()) {

                            doctorChat =
                                (viewModel.messages.any { it.content == getString(R.string.str_doctor_question_1) })

                            lawyerChat =
                                (viewModel.messages.any { it.content == getString(R.string.str_lawyer_question_1) })

                            astrologerChat =
                                (viewModel.messages.any { it.content == getString(R.string.str_astrologer_question_1) })


                            // Only the first choice is used as the reply.
                            var botResponse = responseList.choices.first().message.content

                            viewModel.messages.add(
                                ChatPostBody.Message(
                                    content = botResponse,
                                    role = "ASSISTANT".lowercase()
                                )

                            )

                            historyList.add(
                                HistoryData("", Timestamp(Date()), botResponse, "", "", "", "", "assistant", "", "")
                            )

                            // Refresh the chat list
                            adapter.setItems(historyList, true, this)
                            binding.rvChat.j1(adapter.itemCount - 1)
                            // After the first reply, later sends pass "continue" to addChatRoom
                            // instead of "first".
                            chatStage = "continue"
                            val deviceId = AppPrefs.getPreferences().getString("device_id")

                            // The assistant reply is stored in user_content with an empty
                            // sender_uuid.
                            FirestoreDatabase.addMessage(
                                chatRoomId = historyData?.chat_room_id!!,
                                messageType = "text",
                                senderType = "assistant",
                                response_content = "",
                                sender_uuid = "",
                                user_content = botResponse,
                                deviceId,
                                chatStage
                            )
                            binding.lyChatAskMe.fabSend.show()
                            makeInvisible(binding.lyChatAskMe.fabStopGenerating)
                            hideView(binding.lyChatAskMe.pbLoading)
                        }
                    }

                    // Reset here so that only the reply that was pending when Stop was pressed is
                    // dropped.
                    stopped = false
                    // Count the used request for users without ad removal

                    if (!adRemoved) {
                        // Increments the same counter that trySendQuestion checks. For example,
                        // "4" becomes "5", and the new value is also written to the user document
                        // when an id exists.
                        var counter = AppPrefs.getPreferences().getString("wishesUsed", AppConfig.getCallCounter().toString()).toInt() + 1
                        AppPrefs.getPreferences().putString("wishesUsed", counter.toString())

                        var user_document_id = AppPrefs.getPreferences().getString("user_document_id")
                        if (TextChecks.isValid(user_document_id)) {
                            var data = HashMap<String, Any>()
                            data["wishes_used"] = counter.toString()

                            FirestoreDatabase.updateUser(data, user_document_id)
                        }
                    }

                    // Add token counter in Database

                    val tokens = result.data as ChatResponseBody
                    // The total from usage, not just the completion part, is what gets
                    // accumulated.
                    val completionTokens = tokens.usage.totalTokens

                    saveTotalTokens(completionTokens)
                }

                is Result.Error -> {
                    // Show error message
                    hideView(binding.lyChatAskMe.pbLoading)
                    binding.lyChatAskMe.fabSend.show()
                    makeInvisible(binding.lyChatAskMe.fabStopGenerating)
                    AppLogger.logError("$TAG" + "observeAPICall " + result.message)

                    var error = getString(R.string.str_we_are_facing_technical_issues)
                    showToast(this, error)
                }
            }
        })
    }
}
