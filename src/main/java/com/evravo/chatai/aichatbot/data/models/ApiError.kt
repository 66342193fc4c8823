/*
 * The nullable fields let a body without an error object or message still parse.
 */
package com.evravo.chatai.aichatbot.data.models

/**
 * Error body of the chat-completions API: {"error": {"message": ...}}.
 */
data class ApiError(val error: Error?) {
    data class Error(val message: String?)
}
