package com.evravo.chatai.aichatbot.ui.main.category.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.api.ApiResult
import com.evravo.chatai.aichatbot.ui.main.category.model.CategoryDataModel

class CategoryViewModel : ViewModel() {

    /**
     * Both hold the category list wrapped in ApiResult rather than a bare list.
     */
    private val categories = MutableLiveData<ApiResult<List<CategoryDataModel>>>()
    private val categoryUpdates = MutableLiveData<ApiResult<List<CategoryDataModel>>>()

}
