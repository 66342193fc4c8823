/*
 * Fixed build switches exposed through static getters, so Java and Kotlin callers read the same
 * constants; changing a value here changes it for every reader.
 */
package app.util

/**
 * Build switches read by AppLogger, FBAnalytics and AppApplication. A release build logs nothing
 * to the console and keeps analytics on.
 */
object DebugConfig {
    private const val DEBUG = false
    private const val RELEASE_MODE = true
    private const val CONSOLE_OUTPUT = false

    @JvmStatic
    fun isDebug(): Boolean = DEBUG

    @JvmStatic
    fun isReleaseMode(): Boolean = RELEASE_MODE

    @JvmStatic
    fun isConsoleOutputEnabled(): Boolean = CONSOLE_OUTPUT
}
