/*
 * Forwards a chat message body to the chat completion endpoint and returns the decoded reply.
 */
package app.chat.repository

import app.network.api.ChatApi
import app.network.api.SafeApiRequest
import com.evravo.chatai.aichatbot.data.models.ChatPostBody
import com.evravo.chatai.aichatbot.data.models.ChatResponseBody

class ChatRepository(private val api: ChatApi) : SafeApiRequest() {

    suspend fun sendMessage(body: ChatPostBody): ChatResponseBody {
        // apiRequest returns the body only for a successful, non-null response and otherwise
        // throws ApiException, so callers never handle a raw Response.
        return apiRequest {
            api.chatCompletion(
                messageBody = body
            )
        }
    }

}
