/*
 * Contract for reacting when the on-screen keyboard shows or hides.
 */
package listener

interface KeyboardVisibilityListener {
    /** Called with true when the keyboard comes up and false when it goes away. */
    fun onKeyboardVisibilityChanged(keyboardVisible: Boolean)
}
