/*
 * Declares the typed views of a category item row and the static inflate entry points that build
 * them. Callers use inflate, which hands the layout to the data binding library; the library then
 * constructs the concrete subclass, which passes each view it finds into the protected
 * constructor. The fields are final and set once, in that constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds one category item of list_item_category_item: logo, title and description.
 */
public abstract class CategoryItemBinding extends ViewDataBinding {

    public final AppCompatImageView ivLogo;

    public final AppCompatTextView tvDescription;

    public final AppCompatTextView tvTitle;

    /**
     * _localFieldCount is forwarded untouched; the concrete subclass passes 0, since no observable
     * values are bound.
     */
    protected CategoryItemBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatImageView ivLogo,
            final AppCompatTextView tvDescription, final AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static CategoryItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument inflate, but lets the caller choose the binding component; that
     * overload passes the default one.
     */
    @Deprecated
    public static CategoryItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_category_item, root,attachToRoot, component);
    }

}
