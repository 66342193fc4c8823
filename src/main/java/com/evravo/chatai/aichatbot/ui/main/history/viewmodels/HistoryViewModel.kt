/*
 * Removes a chat room's stored data through FirestoreDatabase, deleting its messages and then its
 * history entry.
 */
package com.evravo.chatai.aichatbot.ui.main.history.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.api.ApiResult
import app.util.FirestoreDatabase
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData

class HistoryViewModel : ViewModel() {

    private val results = MutableLiveData<ApiResult<List<HistoryData>>>()

    fun deleteChat(chatRoomId: String?) {
        // A null id does nothing, and both deletions get the same non-null id.
        chatRoomId?.let {
            FirestoreDatabase.deleteMessages(it)
            FirestoreDatabase.deleteChatHistory(it)
        }
    }
}
