/*
 * animateText stores the full text and posts typeNext on a private main-looper handler. Each run
 * shows one more character and posts itself again until the whole text is visible. The two share
 * fullText and typed, and both are reset on every new call.
 */
package com.evravo.chatai.aichatbot.ui.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Types its text one character at a time, characterDelay milliseconds apart. A negative delay
 * shows the whole text at once.
 */
class TypewriterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var characterDelay: Long = 50

    private var fullText: CharSequence = ""
    private var typed = 0
    // Its own handler: a detached (recycled) view's removeCallbacks misses steps queued while attached.
    private val typingHandler = Handler(Looper.getMainLooper())

    private val typeNext = object : Runnable {
        override fun run() {
            typed++
            text = fullText.subSequence(0, typed)
            // For example, "Hi" with a delay of 50 shows "H" at 50 ms and "Hi" at 100 ms, then
            // stops posting.
            if (typed < fullText.length) typingHandler.postDelayed(this, characterDelay)
        }
    }

    fun animateText(newText: CharSequence?) {
        // A new text replaces any typing still in progress.
        typingHandler.removeCallbacks(typeNext)
        fullText = newText ?: ""
        typed = 0
        // Empty text is set directly, because each typeNext run always shows at least one more
        // character.
        if (characterDelay < 0 || fullText.isEmpty()) {
            text = fullText
        } else {
            text = ""
            typingHandler.postDelayed(typeNext, characterDelay)
        }
    }
}
