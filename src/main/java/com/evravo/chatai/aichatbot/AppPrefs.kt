/*
 * Static access to AppApplication's store; calling it before that store is set throws.
 */
package com.evravo.chatai.aichatbot

import prefs.PreferenceStore

object AppPrefs {
    /** The application's preference store, created in AppApplication.onCreate. */
    @JvmStatic
    fun getInstance(): PreferenceStore = AppApplication.appHelper!!
}
