/*
 * Gives typed handles to the history screen's views. inflate runs ViewDataBinding.inflateInternal
 * on fragment_history, which builds the binding and fills the three final view fields through the
 * protected constructor. Callers then work with those fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the history list of fragment_history, its loading spinner and the empty-list text.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {

    public final AppCompatTextView noResultFoundText;

    public final ProgressBar pbLoading;

    public final RecyclerView recyclerviewHistory;

    /**
     * Each view is set once here and never reassigned; _localFieldCount goes to ViewDataBinding as
     * the number of local fields it observes.
     */
    protected FragmentHistoryBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView noResultFoundText,
            final ProgressBar pbLoading, final RecyclerView recyclerviewHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noResultFoundText = noResultFoundText;
        this.pbLoading = pbLoading;
        this.recyclerviewHistory = recyclerviewHistory;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static FragmentHistoryBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent last stored, or
        // null if that never ran.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHistoryBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // The result is cast to this class, so fragment_history must stay bound to
        // FragmentHistoryBinding or the cast fails at run time.
        return ViewDataBinding.inflateInternal(inflater,R.layout.fragment_history, root,attachToRoot, component);
    }

}
