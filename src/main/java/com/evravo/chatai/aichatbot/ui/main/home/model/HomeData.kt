/*
 * Gson model of one home section, holding a title and the list of string items under it.
 */
package com.evravo.chatai.aichatbot.ui.main.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeData(
    @SerializedName("title") val title: String,
    @SerializedName("items") var items: ArrayList<String> = arrayListOf()
)
