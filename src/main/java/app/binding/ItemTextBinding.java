package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the single tvItem text view, set once at construction.
 */
public abstract class ItemTextBinding extends ViewDataBinding {

    public final AppCompatTextView tvItem;

    protected ItemTextBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView tvItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItem = tvItem;
    }

}
