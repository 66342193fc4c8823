/*
 * Gson-mapped shape of a category and its items. @Keep and @SerializedName keep the JSON keys
 * matched to these fields when the code is shrunk. Each Item links back to its category through
 * categoryId.
 */
package com.evravo.chatai.aichatbot.ui.main.category.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryDataModel(
    @SerializedName("id") val id:Int,
    @SerializedName("title") val title:String,
    @SerializedName("icon") val icon:Int,
    @SerializedName("dataList") val dataList: List<Item>,
) {
    @Keep
    data class Item(
        @SerializedName("id") val id:Int,
        @SerializedName("title") val title:String,
        @SerializedName("description") val description:String,
        @SerializedName("icon") val icon:Int,
        @SerializedName("category_id") val categoryId:Int,
    )
}
