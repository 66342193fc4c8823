/*
 * Retrofit declaration of the chat completion POST endpoint, which serializes the message body and
 * returns the raw Response for status checks.
 */
package app.network.api

import com.evravo.chatai.aichatbot.data.models.ChatPostBody
import com.evravo.chatai.aichatbot.data.models.ChatResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatApi {

@POST("v1/chat/completions")
suspend fun chatCompletion(@Body messageBody: ChatPostBody): Response<ChatResponseBody>

}
