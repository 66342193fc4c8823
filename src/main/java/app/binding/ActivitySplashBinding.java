/*
 * Types the splash layout's binding without any view fields, so callers get only what
 * ViewDataBinding offers, such as the root. The static inflate pair returns it, with the short
 * form supplying the default component. The protected constructor lets the concrete subclass pass
 * its root and local field count up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * The binding of activity_splash, the launcher screen; it exposes only its root.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    protected ActivitySplashBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivitySplashBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplashBinding inflate(final LayoutInflater inflater,
            final Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root still has to be
        // attached by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
    }

}
