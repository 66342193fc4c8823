/*
 * Declares the home screen's typed parts, the included chat input binding and a RecyclerView, with
 * inflate entry points that build them through the data binding library. The concrete subclass
 * gets both from its view mapping and passes them into the protected constructor.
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
 * Holds the question-template list of fragment_home and the included chat_ask_me input binding.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * This is a binding, not a view; its fields, such as etMessage, are reached through it.
     */
    public final ChatInputBinding chatAskMe;

    public final RecyclerView rcvList;

    protected FragmentHomeBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final ChatInputBinding chatAskMe,
            final RecyclerView rcvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatAskMe = chatAskMe;
        this.rcvList = rcvList;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static FragmentHomeBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes a binding component chosen by the caller; the other overload passes the default one.
     */
    @Deprecated
    public static FragmentHomeBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.fragment_home, root,attachToRoot, component);
    }

}
