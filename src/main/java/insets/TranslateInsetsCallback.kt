/*
 * Lifts one view by the keyboard height above the navigation bar on every animation frame, and
 * resets it when the animation ends; DISPATCH_MODE_STOP keeps these callbacks from the view's
 * children.
 */
package insets

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Moves the view (the message input box) with the keyboard while it animates; the root view's
 * padding takes over when the animation ends (see RootViewInsetsCallback).
 */
class TranslateInsetsCallback(private val view: View) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Example: keyboard 300 and bars 48 give -252; keyboard 30 gives 0, so the view never
        // moves down.
        view.translationY = -maxOf(ime.bottom - bars.bottom, 0).toFloat()
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        view.translationY = 0f
    }
}
