/*
 * Holds a private MutableLiveData of ApiResult lists of AssistanceData, which survives
 * configuration changes with the ViewModel.
 */
package com.evravo.chatai.aichatbot.ui.main.assistance.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.api.ApiResult
import com.evravo.chatai.aichatbot.ui.main.assistance.model.AssistanceData

class AssistanceViewModel : ViewModel() {
    private val assistanceResults = MutableLiveData<ApiResult<List<AssistanceData>>>()


}
