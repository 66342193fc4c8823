/*
 * Declares the assistance screen's three buttons and the inflate entry points that create the
 * binding through the data binding library. The concrete subclass finds each button by id and
 * supplies it through the protected constructor. Nothing here attaches click handling to the
 * buttons.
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
 * Holds the three assistant buttons of fragment_assistance; each opens the chat with its preset
 * question.
 */
public abstract class FragmentAssistanceBinding extends ViewDataBinding {

    public final AppCompatButton btnAstrologer;

    public final AppCompatButton btnDoctor;

    public final AppCompatButton btnLawyer;

    /**
     * The parameters run btnAstrologer, btnDoctor, btnLawyer, which is not the order of their
     * binding slots.
     */
    protected FragmentAssistanceBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatButton btnAstrologer,
            final AppCompatButton btnDoctor, final AppCompatButton btnLawyer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAstrologer = btnAstrologer;
        this.btnDoctor = btnDoctor;
        this.btnLawyer = btnLawyer;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static FragmentAssistanceBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the binding component; the other overload passes the default one.
     */
    @Deprecated
    public static FragmentAssistanceBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.fragment_assistance, root,attachToRoot, component);
    }

}
