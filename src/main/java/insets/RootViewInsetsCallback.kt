/*
 * Pads one root view by the system bars, and by the keyboard outside keyboard animations. It must
 * be both the view's insets listener and its animation callback. onApplyWindowInsets stores the
 * view and insets, onPrepare flags a keyboard animation, and onEnd clears the flag and reapplies
 * the stored insets.
 */
package insets

import android.view.View
import android.view.Window
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the root view by the system bars and the keyboard. While the keyboard animates, its inset
 * is held back (the input box follows it through TranslateInsetsCallback) and applied at the end.
 */
class RootViewInsetsCallback(window: Window) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {

    /**
     * view and lastInsets stay null until the first inset pass, so an onEnd before then does
     * nothing.
     */
    private var view: View? = null
    private var lastInsets: WindowInsetsCompat? = null
    private var imeAnimating = false

    init {
        // The window hands all insets to the views, so the root view receives the keyboard's.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view = v
        lastInsets = insets
        // Example: bars bottom 48 and keyboard bottom 800 give a bottom padding of 48 while
        // animating and 800 afterwards.
        val types = if (imeAnimating) WindowInsetsCompat.Type.systemBars()
        else WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        val padding = insets.getInsets(types)
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        // CONSUMED leaves nothing for the children, so this padding alone accounts for the insets.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        // The flag is set before the end-state inset pass that follows onPrepare, so that pass
        // pads only the bars and onEnd adds the keyboard.
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) imeAnimating = true
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (imeAnimating && animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            imeAnimating = false
            val v = view
            val insets = lastInsets
            if (v != null && insets != null) onApplyWindowInsets(v, insets)
        }
    }
}
