package com.evravo.chatai.aichatbot.data.models

/**
 * Request body of the chat-completions API; the property names are its JSON keys.
 */
data class ChatPostBody(
    val frequency_penalty: Double,
    val max_tokens: Int,
    val messages: List<Message>,
    val model: String,
    val presence_penalty: Double,
    val temperature: Double,
    val top_p: Int
) {
    /** One turn of the conversation; role is "user" or "assistant". */
    data class Message(val content: String, val role: String)
}
