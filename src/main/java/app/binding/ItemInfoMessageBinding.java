/*
 * Exposes the OK button of the info message layout and inflates item_info_message into a binding.
 * The three-argument inflate adds the default binding component and defers to the four-argument
 * one. That one lets the data binding runtime build a concrete subclass such as
 * ItemInfoMessageBindingImpl and hand it the button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the OK button of item_info_message, the info sheet's content.
 */
public abstract class ItemInfoMessageBinding extends ViewDataBinding {

    public final AppCompatButton btnOk;

    /**
     * The button is stored unchecked, so a null argument stays null in btnOk.
     */
    protected ItemInfoMessageBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatButton btnOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static ItemInfoMessageBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInfoMessageBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.item_info_message, root,attachToRoot, component);
    }

}
