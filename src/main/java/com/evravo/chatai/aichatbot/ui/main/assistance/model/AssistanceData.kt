/*
 * Carries one nullable assistance text; @Keep protects it from shrinking.
 */
package com.evravo.chatai.aichatbot.ui.main.assistance.model

import androidx.annotation.Keep

@Keep
data class AssistanceData(
  var assistance: String? = ""
)
