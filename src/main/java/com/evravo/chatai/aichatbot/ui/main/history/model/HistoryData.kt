/*
 * Describes one stored chat message; every property is nullable with a default, so Kotlin
 * generates a no-argument constructor.
 */
package com.evravo.chatai.aichatbot.ui.main.history.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/**
 * Keeps the class and field names intact under code shrinking.
 */
@Keep
data class HistoryData(
    var chat_room_id: String? = "",
    val date: Timestamp? = null,
    var message: String? = "",
    val message_create_order: String? = "",
    val message_type: String? = "",
    val sender_device_id: String? = "",
    val sender_name: String? = "",
    val sender_type: String? = "",
    val sender_uuid: String? = "",
    val url: String? = "",
)
