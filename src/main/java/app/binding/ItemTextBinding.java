/*
 * Wraps a list item layout holding a single text view exposed as tvItem. The inflate overloads let
 * a list adapter build the row against a parent view group. The concrete subclass supplies the
 * found text view to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public abstract class ItemTextBinding extends ViewDataBinding {

    public final AppCompatTextView tvItem;

    /**
     * Only stores the text view; the subclass passes 0 local fields.
     */
    protected ItemTextBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView tvItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItem = tvItem;
    }

    /**
     * Inflates list_item_question with the default binding component.
     */
    public static ItemTextBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument overload routes through here; this form takes an explicit binding
     * component.
     */
    @Deprecated
    public static ItemTextBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // Passing the parent with attachToRoot false lets the row take its layout params from that
        // parent without being added to it, as a RecyclerView adapter expects.
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_question, root,attachToRoot, component);
    }

}
