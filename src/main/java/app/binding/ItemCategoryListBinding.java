/*
 * Exposes the title and the nested RecyclerView of the list_item_home layout as fields and
 * inflates that layout into a binding. The inflate overloads route through the data binding
 * runtime, which builds a concrete subclass such as ItemCategoryListBindingImpl. That subclass's
 * constructor finds both views and passes them up here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds one question-template category of list_item_home: its title and the list of its questions
 * (list_item_question rows).
 */
public abstract class ItemCategoryListBinding extends ViewDataBinding {

    public final RecyclerView rcvQuestions;

    public final AppCompatTextView tvTitle;

    /**
     * Takes rcvQuestions before tvTitle, the reverse of their slot numbers in the subclass, so the
     * subclass casts slot 2 first.
     */
    protected ItemCategoryListBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final RecyclerView rcvQuestions,
            final AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvQuestions = rcvQuestions;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static ItemCategoryListBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCategoryListBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // Inflates list_item_home, not a layout named after the class.
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_home, root,attachToRoot, component);
    }

}
