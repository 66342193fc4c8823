/*
 * A single-use wrapper: the first read of getContentIfNotHandled sets hasBeenHandled, so every
 * later read gets null while the content stays private.
 */
package common

/**
 * Wraps LiveData content that must be handled once, so a new observer (e.g. after rotation) does
 * not handle it again.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** Returns the content the first time and null afterwards. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
