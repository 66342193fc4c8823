package com.evravo.chatai.aichatbot.ui.chat

import android.content.Context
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

    private val typeNext = object : Runnable {
        override fun run() {
            typed++
            text = fullText.subSequence(0, typed)
            if (typed < fullText.length) postDelayed(this, characterDelay)
        }
    }

    fun animateText(newText: CharSequence?) {
        // A new text replaces any typing still in progress.
        removeCallbacks(typeNext)
        fullText = newText ?: ""
        typed = 0
        if (characterDelay < 0 || fullText.isEmpty()) {
            text = fullText
        } else {
            text = ""
            postDelayed(typeNext, characterDelay)
        }
    }
}
