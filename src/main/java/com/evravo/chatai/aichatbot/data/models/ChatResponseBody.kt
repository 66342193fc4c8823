/*
 * Parsed by Gson: SerializedName maps total_tokens to totalTokens, and the other property names
 * match their JSON keys directly.
 */
package com.evravo.chatai.aichatbot.data.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of the chat-completions API: the generated choices and the tokens the request used.
 */
data class ChatResponseBody(
    val choices: List<Choice>,
    val usage: Usage
) {
    data class Choice(val message: ChatPostBody.Message)

    data class Usage(@SerializedName("total_tokens") val totalTokens: Int)
}
