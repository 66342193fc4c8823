/*
 * Collects analytics events and non-fatal errors for Firebase, adding a fixed set of device,
 * app-version and user parameters to every event. logEvent and logEventWithParams each launch a
 * fresh IO coroutine. That coroutine merges the caller's bundle with the defaults through
 * buildEventBundle and sends the result only outside debug builds. The user parameters come from
 * the preferences that anonymous sign-in fills, so events sent before sign-in carry the
 * placeholder uuid and is_login false. Any value that fails TextChecks.isValidString is replaced
 * by the placeholder "NA".
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.evravo.chatai.aichatbot.AppPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FBAnalytics {
    companion object {
        /**
         * Prefix for every log line written here; other code can read it through getLogTag.
         */
        private var logTag = "FB_Analytics"
        fun getLogTag(): String {
            return logTag
        }

        private const val PARAM_DEVICE_OS = "device_os"
        private const val PARAM_DEVICE_OS_VERSION = "device_os_version"
        private const val PARAM_DEVICE_INFO = "device_info"
        private const val PARAM_APP_VERSION = "app_version"
        private const val PARAM_APP_VERSION_CODE = "app_version_code"
        private const val PARAM_UUID = "uuid"
        private const val PARAM_IS_LOGIN = "is_login"
        /**
         * Placeholder written in place of any missing or invalid version, device or uuid value.
         */
        private const val DEFAULT_PARAM = "NA"

        /**
         * Build bundle that contains data from calling activity and default parameters
         *
         * @param bundle - Event data
         */
        private fun buildEventBundle(context: Context?, bundle: Bundle): Bundle {
            // A null context yields the shared empty bundle, with none of the default parameters.
            if (context == null) {
                return Bundle.EMPTY
            }
            val paramsBundle = Bundle()
            try {
                // Caller parameters are copied first, so a caller key with the same name as a
                // default, such as uuid, is overwritten by the default put after it.
                if (!bundle.isEmpty) {
                    paramsBundle.putAll(bundle)
                }
                paramsBundle.putString(PARAM_DEVICE_OS, "Android")
                // Each value is kept only if it passes isValidString; for example, the empty
                // device name that getDeviceInfo returns on failure becomes "NA".
                val appVersion = TextChecks.isValidString(getAppVersion)
                    .run { if (this) getAppVersion else DEFAULT_PARAM }
                val appVersionCode = TextChecks.isValidString(getAppVersionCode).run {
                    if (this) getAppVersionCode else DEFAULT_PARAM
                }
                val deviceOSVersion = TextChecks.isValidString(getOSVersion).run {
                    if (this) getOSVersion else DEFAULT_PARAM
                }
                val deviceInfo = TextChecks.isValidString(getDeviceInfo).run {
                    if (this) getDeviceInfo else DEFAULT_PARAM
                }
                paramsBundle.putString(PARAM_APP_VERSION, appVersion)
                paramsBundle.putString(PARAM_APP_VERSION_CODE, appVersionCode)
                paramsBundle.putString(PARAM_DEVICE_OS_VERSION, deviceOSVersion)
                paramsBundle.putString(PARAM_DEVICE_INFO, deviceInfo)
                val userId = getUserUuid(context)
                // A stored id counts as logged in; the empty id returned before sign-in gives uuid
                // "NA" and is_login false.
                if (TextChecks.isValidString(userId)) {
                    paramsBundle.putString(PARAM_UUID, userId)
                    paramsBundle.putBoolean(PARAM_IS_LOGIN, true)
                } else {
                    paramsBundle.putString(PARAM_UUID, DEFAULT_PARAM)
                    paramsBundle.putBoolean(PARAM_IS_LOGIN, false)
                }
            } catch (e: Exception) {
                // Keep whatever parameters were collected so far
            }
            return paramsBundle
        }

        private fun getUserUuid(context: Context?): String? {
            var uuid: String? = ""
            try {
                // The id is read only when the isLogin key exists in preferences. Otherwise, or on
                // any error, the empty string is returned, and buildEventBundle treats it as no
                // user.
                if (AppPrefs.getInstance().contains("isLogin")) {
                    uuid = AppPrefs.getInstance().getString("User_UUID", "")
                }
            } catch (e: Exception) {
            }

            return uuid
        }

        /**
         * Get app Version
         */
        val getAppVersion : String
            get() = "2.4"

        /**
         * Get app Version code
         */
        val getAppVersionCode: String
            get() = "24"

        /**
         * Get device manufacturer and model
         */
        val getDeviceInfo: String
            get() {
                var deviceName = ""
                try {
                    val manufacturer: String =
                        Build.MANUFACTURER
                    // The contains check is case-sensitive. Manufacturer "Google" with model
                    // "Pixel 7" gives "Google Pixel 7", while a model that already includes the
                    // manufacturer string is used alone, title-cased.
                    deviceName = if (Build.MODEL.contains(manufacturer)) {
                        (toTitleCase(Build.MODEL))
                    } else {
                        (toTitleCase(manufacturer) + " " + Build.MODEL)
                    }
                } catch (e: Exception) {
                }
                // Any failure leaves the empty string, which buildEventBundle turns into "NA".
                return deviceName
            }

        /**
         * Get the Android OS release version
         * @return Android release version
         */
        val getOSVersion: String
            get() = Build.VERSION.RELEASE

        /**
         * Capitalize first letter of each word of string
         */
        private fun toTitleCase(input: String): String {
            if (TextUtils.isEmpty(input)) return input
            // True at the start and after each whitespace, so the next letter is upper-cased while
            // other letters keep their case. For example, "1plus one" becomes "1Plus One" and "ABC
            // def" becomes "ABC Def".
            var titleCase = true
            val chars = input.toCharArray()
            val sb = StringBuilder()
            for (c in chars) {
                if (titleCase && Character.isLetter(c)) {
                    sb.append(Character.toUpperCase(c))
                    titleCase = false
                } else {
                    if (Character.isWhitespace(c)) {
                        titleCase = true
                    }
                    sb.append(c)
                }
            }
            return sb.toString()
        }

        /**
         * Report any non-fatal exception which occur in the app and record it in the Crashlytics dashboard.
         *
         * @param exception Non-fatal Exception
         */
        fun logException(exception: Throwable) {
            // Debug builds record nothing in Crashlytics.
            if (DebugConfig.isDebug()) return
            FirebaseCrashlytics.getInstance().recordException(exception)
            AppLogger.logger.logError("$logTag onFirebaseEventLog:: set logException")
        }

        /**
         * Report any event to FB analytics
         *
         * @param context   - Context
         * @param eventName - event name
         */
        fun logEvent(context: Context?, eventName: String) {
            if (context == null) return
            try {
                // Bundle building and sending run on a new IO coroutine, so this returns before
                // the event is sent. The catch below only sees failures in starting that
                // coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    AppLogger.logger.logError("$logTag onFirebaseEventLog::" + "$eventName::" + "Event Length:: " + eventName.length)
                    val bundle = buildEventBundle(context, Bundle())
                    AppLogger.logger.logError("$logTag onFirebaseEventLog::$bundle")
                    // Debug builds still log the event name and merged bundle but stop here,
                    // before anything is sent.
                    if (DebugConfig.isDebug()) return@launch
                    FirebaseAnalytics.getInstance(context).run {
                        // Collection is switched on before every event, so a disabled collection
                        // setting is turned back on by each call.
                        setAnalyticsCollectionEnabled(true)
                        logEvent(eventName, bundle)
                    }
                    AppLogger.logger.logError("$logTag onFirebaseEventLog:: set logEvent")
                }
            } catch (e: Exception) {
                logException(e)
            }
        }

        /**
         * Report any event to FB analytics
         *
         * @param context     - Context
         * @param eventName   - event name
         * @param eventParams - a bundle containing event parameters
         */
        fun logEventWithParams(context: Context?, eventName: String, eventParams: Bundle) {
            if (context == null) {
                return
            }
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    AppLogger.logger.logError("$logTag onFirebaseEventLog::" + "$eventName::" + "Event Length:: " + eventName.length)
                    // The caller's parameters are logged before the defaults are merged in; the
                    // merged bundle is logged next.
                    AppLogger.logger.logError("$logTag onFirebaseEventLog::$eventParams")
                    // Same merge and send path as logEvent, but starting from the caller's
                    // parameters instead of an empty bundle.
                    val bundle = buildEventBundle(context, eventParams)
                    AppLogger.logger.logError("$logTag onFirebaseEventLog::$bundle")
                    if (DebugConfig.isDebug()) return@launch
                    FirebaseAnalytics.getInstance(context).run {
                        setAnalyticsCollectionEnabled(true)
                        logEvent(eventName, bundle)
                    }
                    AppLogger.logger.logError("$logTag onFirebaseEventLog:: set logEvent")
                }
            } catch (e: Exception) {
                logException(e)
            }
        }
    }
}
