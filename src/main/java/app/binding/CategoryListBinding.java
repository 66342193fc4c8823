/*
 * Declares the typed parts of one category row, the included name binding and the RecyclerView of
 * its items, plus the inflate entry points. inflate hands the layout to the data binding library,
 * which builds the concrete subclass. That subclass maps the include into categoryName and the
 * list into rcvItems through the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds one category of list_item_category: its name (the included list_item_category_name
 * binding) and the list of its items.
 */
public abstract class CategoryListBinding extends ViewDataBinding {

    /**
     * This is a binding in its own right, not a view; it keeps its own pending state, which the
     * concrete subclass folds into its own.
     */
    public final CategoryNameBinding categoryName;

    public final RecyclerView rcvItems;

    protected CategoryListBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final CategoryNameBinding categoryName,
            final RecyclerView rcvItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryName = categoryName;
        this.rcvItems = rcvItems;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static CategoryListBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryListBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_category, root,attachToRoot, component);
    }

}
