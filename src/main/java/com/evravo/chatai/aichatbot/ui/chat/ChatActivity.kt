/*
 * Runs a chat screen. Text typed by the user, or passed in the launching intent under "data", is
 * appended to the view model's message list, posted through the view model, and copied to
 * Firestore as a message and a chat room record. Replies arrive through the observed
 * getResponseData LiveData. That observer drives the send, stop and progress controls and appends
 * the assistant text to the same list the adapter renders. Free users get banner and interstitial
 * ads, a smaller token cap and a stored call limit; users with ads removed skip the limit. Doctor,
 * lawyer and astrologer preset questions switch a conversation into a fixed flow that also injects
 * a paired second question, and text-to-speech can read the latest entry aloud.
 */
package com.evravo.chatai.aichatbot.ui.chat

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityChatBinding
import app.chat.ui.ChatMessageAdapter
import common.Result
import common.ResultObserver
import app.util.AdManager
import app.util.AppConfig
import app.util.AppLogger
import purchase.AppPurchase
import app.util.FBAnalytics
import app.util.FirestoreDatabase
import insets.TranslateInsetsCallback
import app.util.NetworkUtils
import app.util.TextChecks
import insets.RootViewInsetsCallback
import app.util.hideKeyboard
import app.util.hideView
import app.util.makeInvisible
import app.util.setupStatusBar
import app.util.showToast
import app.util.showView
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.data.models.ChatPostBody
import com.evravo.chatai.aichatbot.data.models.ChatResponseBody
import java.util.Locale

/**
 * Also serves as the TextToSpeech init listener, but onInit is called by hand from the engine's
 * constructor callback in onCreate.
 */
class ChatActivity : HiltChatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityChatBinding
    val logTag: String = "ChatActivity"
    /**
     * Holds the conversation history in messages. Every send path and the reply handler append to
     * that list directly, and the adapter is handed the same list.
     */
    val chatViewModel: ChatViewModel by viewModels()
    private val chatAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter() }
    /**
     * Firestore chat room that every message from this screen is saved to. It is assigned in
     * onCreate, and the send paths assign a new one only if TextChecks reports it invalid.
     */
    var chatRoomId = ""
        private set
    /**
     * Takes the value "first" until a reply succeeds, then "continue". It picks the room title on
     * send and decides whether an error deletes the room.
     */
    var chatState: String = "first"
    private var tts: TextToSpeech? = null
    /**
     * True when the next tap on the speaker icon should start speaking; false while an utterance
     * started by the icon is playing.
     */
    var voiceEnabled = true
    private var initialMessage = ""
    private var exitDialog: AlertDialog? = null
    /**
     * Assigned only in loadAdRemovedFlag. It decides ads, the token cap and whether the call limit
     * applies.
     */
    private var adRemoved = false

    /**
     * These three flags are recomputed on each successful reply from whether the history holds the
     * matching first preset question. Once one is true, every later send on this screen goes
     * through that preset flow.
     */
    private var doctorChat = false
    private var lawyerChat = false
    private var astrologerChat = false
    /**
     * Raised by the stop button. The next Success or Error clears it, and a Success that arrives
     * while it is set is not shown.
     */
    var stopRequested = false

    /* ---------------- LIFECYCLE ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar(this)

        // Must run before the branch below, because adRemoved starts as false.
        loadAdRemovedFlag()
        FBAnalytics.logEvent(this, "chat_page_visit")
        initialMessage = intent?.extras?.getString("data").toString()
        Log.e("HomeScreenStrData", initialMessage)
        if (adRemoved) {
            binding.adContainerView.visibility = View.GONE

            // The cap is stored as a string and must parse as an Int. With nothing stored, the
            // paid cap is 500 and the free cap below is 200.
            val maxTokens = AppPrefs.getInstance().getString("max_tokens_length_paid_user", "500")
            chatViewModel.setMaxTokens(maxTokens.toInt());
        } else {

            AdManager.loadBannerAds(this, binding.adContainerView, "high")

            AdManager.checkAndShowInterstitial(this, this)

            val maxTokens = AppPrefs.getInstance().getString("max_tokens_length_free_user", "200")
            chatViewModel.setMaxTokens(maxTokens.toInt());
        }
        // Binds the adapter to the view model's list before anything is sent, so the screen shows
        // whatever the list already holds.
        chatAdapter.setMessages(chatViewModel.messages, this)
        // Initialisation finishes asynchronously. On SUCCESS it sets the UK locale and pitch
        // through onInit and registers the listener that resets the speaker icon after each
        // utterance.
        tts = TextToSpeech(this) { status ->
            // Sets the language and pitch.
            onInit(status)
            if (status == TextToSpeech.SUCCESS) {
                listenTTSProgress()
            }
        }

        binding.lyChatAskMe.etMessage.isEnabled = true

        // Listeners and the response observer are wired before the intent text is auto-sent below.
        // This way the simulated click reaches onSendClicked and its Loading state is rendered.
        setupViews()
        observeChatResponses()
        // Assigned before any send, so the first message and its room record share one id.
        chatRoomId = FirestoreDatabase.newChatRoomId()

        // Text handed over by the launching screen is sent as if typed. It goes through the same
        // blank, network and limit checks as a tap.
        if (TextChecks.isValidString(initialMessage)) {
            binding.lyChatAskMe.etMessage.setText(initialMessage)
            binding.lyChatAskMe.etMessage.selectionEnd
            binding.lyChatAskMe.fabSend.performClick()
        }
        // One callback object serves as both the root's insets listener and its insets animation
        // callback. The input box gets a separate animation callback of its own.
        val insetsListener = RootViewInsetsCallback(window)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.rootLayout,
            insetsListener
        )

        ViewCompat.setWindowInsetsAnimationCallback(
            binding.rootLayout,
            insetsListener
        )

        ViewCompat.setWindowInsetsAnimationCallback(
            binding.lyChatAskMe.clInputMessageBox,
            TranslateInsetsCallback(binding.lyChatAskMe.clInputMessageBox)
        )

        // Routes the header arrow through the dispatcher, so it shows the same exit dialog as a
        // system back press.
        binding.headerInclude.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


    }

    /**
     * Only resets the controls and raises stopRequested. The request keeps running; the Success
     * branch drops its reply, but usage and token counts are still updated for it.
     */
    private fun stopGenerating() {
        binding.lyChatAskMe.pbLoading.hideView()

        binding.lyChatAskMe.fabSend.show()
        binding.lyChatAskMe.fabStopGenerating.makeInvisible()
         stopRequested = true
    }
    override fun onDestroy() {
        // Releases the speech engine created in onCreate.
        tts?.shutdown()
        super.onDestroy()
    }

    /**
     * Does nothing when initialisation failed, leaving the engine's default language and pitch.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.language = Locale.UK
            tts!!.setPitch(1.0f)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops speech whenever the screen leaves the foreground.
        stopSpeaking()
    }

    override fun onResume() {
        super.onResume()
        // Adds an enabled callback that turns back presses into the exit dialog.
        registerBackCallback()
        binding.lyChatAskMe.etMessage.isEnabled = true
    }

    /**
     * Forwards to the dispatcher so the registered callback, not the default finish, handles the
     * press.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    /* ---------------- UI SETUP ---------------- */

    private fun setupViews() {

        // Items are laid out in list order; each send and reply scrolls to itemCount - 1 so the
        // newest entry is visible.
        binding.chatList.apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = chatAdapter
        }

        binding.lyChatAskMe.fabSend.setOnClickListener {
            onSendClicked(it)
        }

        binding.lyChatAskMe.fabStopGenerating.setOnClickListener {
            onStopClicked(it)
        }

        // Starts on the volume-up icon, matching voiceEnabled's initial true.
        binding.headerInclude.ivTextToSpeech.setImageResource(R.drawable.speak_volume_up_24)
        binding.headerInclude.ivTextToSpeech.setOnClickListener {
            onVoiceToggleClick(it)
        }
    }

    /**
     * A single observer for every request posted through the view model. It keeps the send, stop
     * and progress controls in step and does all per-reply bookkeeping.
     */
    fun observeChatResponses() {
        // Input is disabled while a request is loading and re-enabled on Success or Error.
        chatViewModel.getResponseData.observe(this, ResultObserver { state ->
            when (state) {

                is Result.Loading -> {
                    // While loading, the stop button replaces send and the progress bar shows.
                    binding.lyChatAskMe.fabSend.makeInvisible()
                    binding.lyChatAskMe.pbLoading.visibility = View.VISIBLE
                    binding.lyChatAskMe.pbLoading.showView()
                    binding.lyChatAskMe.fabStopGenerating.show()

                    binding.lyChatAskMe.etMessage.isEnabled = false
                }

                is Result.Success -> {
                    binding.lyChatAskMe.etMessage.isEnabled = true


                    // The response is ignored when the user stopped generation
                    if (!stopRequested) {
                        state.data.choices.let { choices ->
                            if (choices.isNotEmpty()) {

                                // Recomputed before the reply is appended. The preset question
                                // strings are compared with history entries by exact text.
                                doctorChat =
                                    chatViewModel.messages.any { it.content == getString(R.string.str_doctor_question_1) }

                                lawyerChat = chatViewModel.messages.any {
                                    it.content == getString(R.string.str_lawyer_question_1)
                                }

                                astrologerChat = chatViewModel.messages.any {
                                    it.content == getString(R.string.str_astrologer_question_1)
                                }


                                // Only the first choice is used; any further choices are ignored.
                                val content = choices.first().message.content

                                // The role is stored lowercase as "assistant", matching the
                                // lowercase "user" role used by the send paths.
                                chatViewModel.messages.add(
                                    ChatPostBody.Message(
                                        content,
                                        "ASSISTANT".lowercase()
                                    )
                                )
                                chatAdapter.setMessages(chatViewModel.messages, this@ChatActivity)
                                binding.chatList.scrollToPosition(chatAdapter.itemCount - 1)

                                // After the first reply the room is no longer "first", so later
                                // errors keep it and later sends title it with their own text.
                                chatState = "continue"
                                val userDeviceID = AppPrefs.getInstance().getString("device_id")
                                // Saves the assistant text with an empty user id, whereas user
                                // messages carry User_UUID.
                                FirestoreDatabase.addMessage(
                                    chatRoomId,
                                    "text",
                                    "assistant",
                                    "",
                                    "",
                                    content,
                                    userDeviceID,
                                    chatState
                                )
                                binding.lyChatAskMe.fabSend.show()
                                binding.lyChatAskMe.fabStopGenerating.makeInvisible()
                                binding.lyChatAskMe.pbLoading.hideView()
                            } else {
                                // A reply with no choices adds nothing, but the request is over.
                                binding.lyChatAskMe.fabSend.show()
                                binding.lyChatAskMe.fabStopGenerating.makeInvisible()
                                binding.lyChatAskMe.pbLoading.hideView()
                            }
                        }
                    }

                    // Cleared even when the reply was dropped, so one stop press skips at most one
                    // reply.
                    stopRequested = false


                    // Every Success counts as one use for free users, including a dropped or empty
                    // reply. Example: a stored "4" becomes 5, is saved locally as "5", and is sent
                    // as wishes_used when a user document id exists.
                    if (!adRemoved) {
                        val currentUsedString = AppPrefs.getInstance()
                            .getString("wishesUsed", AppConfig.callCounter.toString())
                        val currentUsedInt = currentUsedString.toInt()

                        val newUsedInt = currentUsedInt + 1
                        AppPrefs.getInstance().setString("wishesUsed", newUsedInt.toString())
                        val userDocumentId = AppPrefs.getInstance().getString("user_document_id")
                        if (TextChecks.isValidString(userDocumentId)) {
                            val x1 = HashMap<String, Any>()
                            x1["wishes_used"] = newUsedInt.toString()
                            FirestoreDatabase.updateUser(x1, userDocumentId)
                        }
                    }

                    // Token usage is added on every Success, whatever the plan and whether or not
                    // the reply was shown.
                    val totalTokens = state.data.usage.totalTokens
                    addTokenUsage(totalTokens)
                }

                is Result.Error -> {
                    binding.lyChatAskMe.pbLoading.hideView()

                    binding.lyChatAskMe.fabSend.show()
                    binding.lyChatAskMe.fabStopGenerating.makeInvisible()
                    binding.lyChatAskMe.etMessage.isEnabled = true
                    // A stop pressed for this request must not drop the next reply.
                    stopRequested = false
                    if (chatRoomId != null && chatState == "first") {
                        AppLogger.logError("State.Error chatRoomId => $chatRoomId")
                        // An error before the room's first reply removes the room and its
                        // messages; a room with replies keeps its conversation.
                        FirestoreDatabase.deleteMessages(chatRoomId)
                        FirestoreDatabase.deleteChatHistory(chatRoomId)
                    }
                    AppLogger.logError(logTag + "observeAPICall " + state.message)
                    showToast(getString(R.string.str_we_are_facing_technical_issues))
                }
            }
        })
    }

    /**
     * Appends both fixed preset questions, then the user's text, to the history; the presets only
     * once per conversation, and the text only when it is not the first preset itself. Only
     * questionToEvaluate is saved as a Firestore message, and a "first" room is titled with
     * firstMessage.
     */
    private fun sendPresetQuestion(
        questionToEvaluate: String,
        firstQuestion: String,
        secondQuestion: String,
        firstMessage: String
    ) {

        // The first preset anywhere in the history marks the presets as already sent. Example on a
        // new doctor chat after tapping the first preset: [Q1, Q2, Q1] becomes [Q1, Q2] after
        // distinct. A later "my head hurts" then sends only that text.
        val presetsSent = chatViewModel.messages.any { it.content == firstQuestion }
        val messagesToSend = if (presetsSent) listOf(questionToEvaluate) else listOf(
            firstQuestion,
            secondQuestion,
            questionToEvaluate
        ).distinct()

        messagesToSend.forEach { message ->
            chatViewModel.messages.add(
                ChatPostBody.Message(
                    message,
                    "USER".lowercase()
                )
            )
            Log.e("ChatDataList", "content => $message")
        }

        chatAdapter.setMessages(chatViewModel.messages, this@ChatActivity)
        binding.chatList.scrollToPosition(chatAdapter.itemCount - 1)
        chatViewModel.postMessage()
        // The input is cleared only after posting; askMeQuestion has already read
        // questionToEvaluate from it.
        binding.lyChatAskMe.etMessage.text?.clear()

        // Messages are tagged with User_UUID, while the usage and token updates use
        // user_document_id.
        val userDocumentId = AppPrefs.getInstance().getString("User_UUID")
        val userDeviceID = AppPrefs.getInstance().getString("device_id")
        AppLogger.logError(logTag + " askMeQuestion before chatRoomId" + chatRoomId)
        if (TextChecks.isInvalidString(chatRoomId)) {
            chatRoomId = FirestoreDatabase.newChatRoomId()
        }
        AppLogger.logError(logTag + " askMeQuestion after chatRoomId " + chatRoomId)

        if (chatRoomId != null) {
            FirestoreDatabase.addMessage(
                chatRoomId,
                "text",
                "user",
                "",
                userDocumentId,
                questionToEvaluate,
                userDeviceID,
                chatState
            )
        }
        // The room record is written on every send. While "first" it carries the preset's history
        // label; once "continue", it carries each new question.
        if (chatState == "first") {
            if (chatRoomId != null) {
                FirestoreDatabase.addChatRoom(
                    chatRoomId,
                    "text",
                    "user",
                    "",
                    userDocumentId,
                    firstMessage,
                    userDeviceID,
                    chatState
                )
            }
        } else if (chatState == "continue") {
            if (chatRoomId != null) {
                FirestoreDatabase.addChatRoom(
                    chatRoomId,
                    "text",
                    "user",
                    "",
                    userDocumentId,
                    questionToEvaluate,
                    userDeviceID,
                    chatState
                )
            }
        }
    }

    /* ---------------- ACTIONS ---------------- */

    private fun checkLimitAndAsk() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Users without ads have no usage limit
            if (adRemoved) {
                askMeQuestion()
                return
            }
            // Both values are stored as strings and fall back to AppConfig values when absent.
            // Example: wishesUsed "5" and call_limit "5" give 5 >= 5, so the purchase sheet opens
            // instead of sending.
            val currentTimeCount = AppPrefs.getInstance().getString("wishesUsed",
                AppConfig.callCounter.toString())
            val limitCount = AppPrefs.getInstance().getString("call_limit",
                AppConfig.callLimit.toString())
            if (currentTimeCount.toInt() >= limitCount.toInt()) {
                AppPurchase.openInAppPurchaseBottomFragment(this)
            } else {
                askMeQuestion()
            }
        } else {
            NetworkUtils.showNoInternetDialog(this)
        }
    }

    private fun onSendClicked(view: View) {
        hideKeyboard(view)

        // Blank text, including spaces only, stops here before any analytics, network or limit
        // check.
        if (binding.lyChatAskMe.etMessage.text.toString().isBlank()) {
            showToast(getString(R.string.str_message_enter_some_text))
            return
        }
        FBAnalytics.logEvent(this, "search_chat_click")
        checkLimitAndAsk()
    }

    private fun onStopClicked(view: View) {
        FBAnalytics.logEvent(this, "stop_chat_click")
        stopGenerating()
    }

    private fun askMeQuestion() {

        if (NetworkUtils.isNetworkAvailable(this)) {

            val questionToEvaluate = binding.lyChatAskMe.etMessage.text.toString()

            // A preset flow is chosen when the typed text equals that flow's first question, or
            // when an earlier reply already flagged the conversation. Doctor is checked first,
            // then lawyer, then astrologer.
            if (questionToEvaluate == getString(R.string.str_doctor_question_1) || doctorChat) {
                // Doctor Chat → fixed flow
                val firstQuestion = getString(R.string.str_doctor_question_1)
                val secondQuestion = getString(R.string.str_doctor_question_2)
                val firstMessage = getString(R.string.str_doctor_first_history_show_chat)

                sendPresetQuestion(
                    questionToEvaluate = questionToEvaluate,
                    firstQuestion = firstQuestion,
                    secondQuestion = secondQuestion,
                    firstMessage = firstMessage
                )
            } else if (questionToEvaluate == getString(R.string.str_lawyer_question_1) || lawyerChat) {
                // Lawyer Chat → fixed flow
                val firstQuestion = getString(R.string.str_lawyer_question_1)
                val secondQuestion = getString(R.string.str_lawyer_question_2)
                val firstMessage = getString(R.string.str_lawyer_first_history_show_chat)

                sendPresetQuestion(
                    questionToEvaluate = questionToEvaluate,
                    firstQuestion = firstQuestion,
                    secondQuestion = secondQuestion,
                    firstMessage = firstMessage
                )
            } else if (questionToEvaluate == getString(R.string.str_astrologer_question_1) || astrologerChat) {
                // Astrologer Chat → fixed flow
                val firstQuestion = getString(R.string.str_astrologer_question_1)
                val secondQuestion = getString(R.string.str_astrologer_question_2)
                val firstMessage = getString(R.string.str_astrologer_first_history_show_chat)

                sendPresetQuestion(
                    questionToEvaluate = questionToEvaluate,
                    firstQuestion = firstQuestion,
                    secondQuestion = secondQuestion,
                    firstMessage = firstMessage
                )
            } else {
                // Plain questions add only the typed text and title the room with it, in both
                // "first" and "continue".
                chatViewModel.messages.add(
                    ChatPostBody.Message(
                        questionToEvaluate,
                        "USER".lowercase()
                    )
                )
                chatAdapter.setMessages(chatViewModel.messages, this@ChatActivity)
                binding.chatList.scrollToPosition(chatAdapter.itemCount - 1)
                chatViewModel.postMessage()
                binding.lyChatAskMe.etMessage.text?.clear()

                // Get user info
                val userDocumentId = AppPrefs.getInstance().getString("User_UUID")
                val userDeviceID = AppPrefs.getInstance().getString("device_id")
                AppLogger.logError(logTag + " askMeQuestion before chatRoomId" + chatRoomId)

                // Ensure chatId exists
                if (TextChecks.isInvalidString(chatRoomId)) {
                    chatRoomId = FirestoreDatabase.newChatRoomId()
                }
                AppLogger.logError(logTag + " askMeQuestion after chatRoomId " + chatRoomId)
                // Save user's message
                if (chatRoomId != null) {
                    FirestoreDatabase.addMessage(
                        chatRoomId,
                        "text",
                        "user",
                        "",
                        userDocumentId,
                        questionToEvaluate,
                        userDeviceID,
                        chatState
                    )
                }
                if (chatState == "first") {
                    if (chatRoomId != null) {
                        FirestoreDatabase.addChatRoom(
                            chatRoomId,
                            "text",
                            "user",
                            "",
                            userDocumentId,
                            questionToEvaluate,
                            userDeviceID,
                            chatState
                        )
                    }
                } else if (chatState == "continue") {
                    if (chatRoomId != null) {
                        FirestoreDatabase.addChatRoom(
                            chatRoomId,
                            "text",
                            "user",
                            "",
                            userDocumentId,
                            questionToEvaluate,
                            userDeviceID,
                            chatState
                        )
                    }
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(this)
        }
    }
    /**
     * Enabled when created, so it takes every back press, including the header arrow, until the
     * activity finishes.
     */
    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showSaveHistoryDialog()
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    /**
     * Builds a new dialog on each back press. OK dismisses it and finishes the activity; Cancel
     * only dismisses it and leaves the chat as it is.
     */
    fun showSaveHistoryDialog() {

        val builder = AlertDialog.Builder(this)

        val inflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.dialog_history_save,
            null
        )

        exitDialog = builder.create()
        exitDialog!!.setView(view)

        // Transparent background
        exitDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        val txtExit = view.findViewById<TextView>(R.id.txt_ok)
        val txtCancel = view.findViewById<TextView>(R.id.txt_cancel)

        txtExit.setOnClickListener {
            exitDialog!!.dismiss()
            finish()   // Close activity properly
        }

        txtCancel.setOnClickListener {
            exitDialog!!.dismiss()
        }

        exitDialog!!.show()
    }

    /**
     * Reads whether the user has removed ads.
     */
    private fun loadAdRemovedFlag() {
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
    }

    /**
     * Keeps a running total in the totalToken preference and copies it to total_tokens. With no
     * stored total, the reply's tokens start it. Example: stored "300" plus 120 gives 420, saved
     * back and sent. Nothing is stored or sent when user_document_id is not valid.
     */
    private fun addTokenUsage(tokens: Int) {
        val storedTotalToken = AppPrefs.getInstance().getString("totalToken")
        val userDocumentId = AppPrefs.getInstance().getString("user_document_id")

        if (TextChecks.isValidString(userDocumentId)) {
            // Create a map for the updated fields
            val data = HashMap<String, Any>()

            if (storedTotalToken.isNullOrEmpty()) {
                // No previous value, initialize with the new tokens
                Log.e("totalToken", "Initializing token => $tokens")
                data["total_tokens"] = tokens
            } else {
                // Add previous tokens and the new tokens
                val newToken = storedTotalToken.toInt() + tokens
                Log.e("totalToken", "Updated token => $newToken")
                data["total_tokens"] = newToken
            }

            // The sum is also the base for the next reply's tokens.
            AppPrefs.getInstance().setString("totalToken", data["total_tokens"].toString())
            // Update the user's token total
            FirestoreDatabase.updateUser(data, userDocumentId!!)
        } else {
            Log.e("setTotalTokenUser", "userDocumentId is null or empty. Cannot update Firestore.")
        }
    }


    // Function to stop playback
    private fun stopSpeaking() {
        // Relies on tts having been assigned in onCreate.
        if (tts!!.isSpeaking) {
            tts?.stop()
        }
    }


    /**
     * These are extension functions on ChatActivity, so inside them this is the activity. They can
     * reach its private members because they sit in its body.
     */
    companion object {
        /**
         * Speaks the last entry, which may be the user's own; with no message yet it only keeps
         * the speaker on. The off icon shows while speech is playing.
         */
        private fun ChatActivity.onVoiceToggleClick(view: View) {
            FBAnalytics.logEvent(this, "voice_chat_click")
            if (voiceEnabled && chatViewModel.messages.isNotEmpty()) {
                binding.headerInclude.ivTextToSpeech.setImageResource(R.drawable.speak_volume_off_24)
                val speakThis =
                    chatViewModel.messages[chatViewModel.messages.size - 1].content
                Log.i("TextToSpeech", "onCreate: $speakThis")
                // The spoken text doubles as the utterance id, and QUEUE_FLUSH drops anything
                // already queued.
                tts!!.speak(
                    speakThis,
                    TextToSpeech.QUEUE_FLUSH,
                    null,
                    speakThis
                )
                // Stays false until onDone or the next tap restores it.
                voiceEnabled = false
            } else {
                binding.headerInclude.ivTextToSpeech.setImageResource(R.drawable.speak_volume_up_24)
                voiceEnabled = true
                stopSpeaking()
            }
        }

        /**
         * onDone may arrive off the main thread, hence runOnUiThread before the icon and flag are
         * reset; onStart and onError do nothing.
         */
        private fun ChatActivity.listenTTSProgress() {
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}
                override fun onDone(utteranceId: String?) {
                    runOnUiThread {
                        binding.headerInclude.ivTextToSpeech.setImageResource(R.drawable.speak_volume_up_24)
                        voiceEnabled = true
                    }
                }

                override fun onError(utteranceId: String?) {}
            })
        }
    }

}
