/*
 * Declares the single text view of a category name row and the inflate entry points that build it
 * through the data binding library. The concrete subclass supplies tvName through the protected
 * constructor, and CategoryListBindingImpl also gets one of these as its included binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the category name text of list_item_category_name.
 */
public abstract class CategoryNameBinding extends ViewDataBinding {

    public final AppCompatTextView tvName;

    protected CategoryNameBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static CategoryNameBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller pick the binding component; the three-argument overload calls this with the
     * default one.
     */
    @Deprecated
    public static CategoryNameBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_category_name, root,attachToRoot, component);
    }

}
