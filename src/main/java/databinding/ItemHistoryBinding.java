/*
 * Gives typed handles to one history row's views. Inflating list_item_history through
 * ViewDataBinding.inflateInternal hands the row's views to the protected constructor, and callers
 * then read clickArea, tvDate and tvMessage.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds one history row of list_item_history: the clickable row, the message and its date.
 */
public abstract class ItemHistoryBinding extends ViewDataBinding {

    public final ConstraintLayout clickArea;

    public final AppCompatTextView tvDate;

    public final AppCompatTextView tvMessage;

    protected ItemHistoryBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final ConstraintLayout clickArea,
            final AppCompatTextView tvDate, final AppCompatTextView tvMessage) {
        // Views are assigned once and stay final; _localFieldCount tells ViewDataBinding how many
        // local fields it observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.clickArea = clickArea;
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static ItemHistoryBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // If no component was set through DataBindingUtil.setDefaultComponent, null is passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHistoryBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // Casts the inflated binding to this class, which holds only while list_item_history is
        // bound to ItemHistoryBinding.
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_history, root,attachToRoot, component);
    }

}
