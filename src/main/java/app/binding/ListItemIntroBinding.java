/*
 * Wraps the list_item_intro layout's image, name text and description text so an adapter can fill
 * each row. The inflate overloads build the row against a parent view group, and the concrete
 * subclass passes the found views to the storing constructor.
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

public abstract class ListItemIntroBinding extends ViewDataBinding {

    public final AppCompatImageView imgIcon;

    public final AppCompatTextView tvDescription;

    public final AppCompatTextView tvName;

    /**
     * The two text views share a type, so the argument order alone keeps name and description
     * apart.
     */
    protected ListItemIntroBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatImageView imgIcon,
            final AppCompatTextView tvDescription, final AppCompatTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
    }

    /**
     * Uses the default component; attachToRoot decides whether the row is added to root right
     * away.
     */
    public static ListItemIntroBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemIntroBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // With attachToRoot false, root is used only for layout params.
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_intro, root,attachToRoot, component);
    }

}
