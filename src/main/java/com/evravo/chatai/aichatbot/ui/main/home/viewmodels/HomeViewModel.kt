/*
 * Loads the home sections from a JSON string kept in preferences and publishes them as LiveData.
 * onGetHomeList runs the load on the IO dispatcher, first posting an empty result and then a
 * success result carrying the parsed list; the screen observes homeState.
 */
package com.evravo.chatai.aichatbot.ui.main.home.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiResult
import app.util.AppConfig
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.ui.main.home.model.HomeData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Type

class HomeViewModel : ViewModel() {
    private val stateLiveData = MutableLiveData<ApiResult<List<HomeData>>>()
    val homeState: LiveData<ApiResult<List<HomeData>>>
        get() = stateLiveData


    // Captures the generic list type for Gson
    class HomeDataListType : TypeToken<List<HomeData>>()

    /**
     * Reads the "QuestionTemplate" preference, falling back to AppConfig.questionTemplate, and
     * parses it as a list; for example [{"title":"A","items":["x"]}] yields one HomeData. A null
     * string or malformed JSON both give an empty list, so the caller never sees an exception from
     * parsing.
     */
    private fun loadHomeDataList(): List<HomeData> {
        val json = AppPrefs.getInstance().getString("QuestionTemplate", AppConfig.questionTemplate)
        val list = mutableListOf<HomeData>()
        if (json != null) {
            try {
                val type = HomeDataListType().type
                val response: List<HomeData> = Gson().fromJson(json, type)
                list.addAll(response)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON: fall back to an empty list
            }
        } else {
            Log.e("setHomeDataList1", "No data found in SharedPreferences.")
        }
        return list
    }

    fun onGetHomeList(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread; LiveData keeps only the
            // latest pending post, so observers may receive just the success value.
            stateLiveData.postValue(ApiResult.EmptyResult())
            stateLiveData.postValue(ApiResult.SuccessResult(loadHomeDataList()))
        }
    }


}
