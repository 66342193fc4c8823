/*
 * Logs each message to Logcat with tag "SmartChat:" in debug or non-release mode, null becoming
 * empty text, and also prints it to stdout when DebugConfig enables console output.
 */
package app.util

import android.util.Log

class AppLogger {
    companion object logger {
        fun logError(msg: String?) {
            if (DebugConfig.isDebug() ||
                !DebugConfig.isReleaseMode()
            ) Log.e("SmartChat:", msg ?: "")
            if (DebugConfig.isConsoleOutputEnabled()) println(msg)
        }

        fun logInfo(msg: String?) {
            if (DebugConfig.isDebug() ||
                !DebugConfig.isReleaseMode()
            ) Log.i("SmartChat:", msg ?: "")
            if (DebugConfig.isConsoleOutputEnabled()) println(msg)
        }
    }
}
