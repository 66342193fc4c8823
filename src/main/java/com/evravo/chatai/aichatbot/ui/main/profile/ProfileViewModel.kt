/*
 * Holds one fixed profile label in LiveData and exposes only a read-only LiveData view of it.
 */
package com.evravo.chatai.aichatbot.ui.main.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Profile Fragment"
    }
    val text: LiveData<String> = _text
}
