/*
 * Typed wrapper over one private SharedPreferences file; each setter applies its edit at once in
 * memory and writes to disk in the background.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value settings, kept in one SharedPreferences file. */
class PreferenceStore(context: Context) {
    /**
     * The file name is the package name plus "_prefs", the same name AdsTest reads directly.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_prefs", Context.MODE_PRIVATE)

    /**
     * An absent key already yields defaultValue; the elvis covers the platform type's nullability.
     */
    fun getString(key: String, defaultValue: String = ""): String =
        prefs.getString(key, defaultValue) ?: defaultValue

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does.
     */
    fun setString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /**
     * Reading a key stored with another type throws ClassCastException.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)

    fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getLong(key: String, defaultValue: Long = 0L): Long = prefs.getLong(key, defaultValue)

    fun contains(key: String): Boolean = prefs.contains(key)
}
