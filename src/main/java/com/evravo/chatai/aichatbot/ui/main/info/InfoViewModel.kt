/*
 * Sets a fixed placeholder string once at construction and keeps it in private LiveData that
 * nothing outside reads.
 */
package com.evravo.chatai.aichatbot.ui.main.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InfoViewModel : ViewModel() {

    private val _state = MutableLiveData<String>()
    private val state: LiveData<String> = _state

    init {
        _state.value = "This is Info Fragment"
    }
}
