/*
 * Sends the current message list to a repository on a background coroutine and reports loading,
 * success or error through a LiveData of Event-wrapped Result values. postMessage posts loading
 * synchronously, runs the request on the IO dispatcher, then switches to Main to post the outcome.
 * The request body is built from messages and maxTokens when the coroutine runs, so both should be
 * set before postMessage is called.
 */
package com.evravo.chatai.aichatbot.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.repository.ChatRepository
import com.evravo.chatai.aichatbot.data.models.ChatPostBody
import com.evravo.chatai.aichatbot.data.models.ChatResponseBody
import common.Event
import common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel(
    private val repository: ChatRepository
) : ViewModel() {

    private val responseData = MutableLiveData<Event<Result<ChatResponseBody>>>()
    val getResponseData: LiveData<Event<Result<ChatResponseBody>>>
        get() = responseData

    /**
     * Holds the latest successful response; it is written on the IO thread and then read on Main.
     */
    private lateinit var chatResponse: ChatResponseBody
    private var lastUserMessage = ""
    private var lastReply = ""

    var messages: ArrayList<ChatPostBody.Message> = arrayListOf()
        private set
    private var maxTokens = 200


    fun getMaxTokens(): Int {
        return maxTokens
    }

    fun setMaxTokens(maxTokens: Int) {
        this.maxTokens = maxTokens
    }

    fun postMessage() {
        // Set with .value, so postMessage must be called on the main thread; observers see loading
        // before the request starts.
        responseData.value = Event(Result.loading())
        viewModelScope.launch(Dispatchers.IO) {
            try {
                chatResponse = repository.sendMessage(
                    ChatPostBody(1.0, maxTokens, messages, "gpt-4o", 0.6, 0.9, 1)
                )
            } catch (e: Exception) {
                // LiveData.value may only be set on the main thread, hence the switch; a null
                // exception message becomes an empty string.
                withContext(Dispatchers.Main) {
                    responseData.value = Event(Result.error(e.message.orEmpty()))
                }
                // Skips the success post below, which would otherwise read chatResponse while it
                // is still uninitialized and throw.
                return@launch
            }
            withContext(Dispatchers.Main) {
                responseData.value = Event(Result.success(chatResponse))
            }
        }
    }

    companion object
}
