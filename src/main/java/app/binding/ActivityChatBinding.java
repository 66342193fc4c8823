/*
 * Declares the chat screen's views that callers reach by name, as final fields assigned once by
 * the protected constructor a concrete subclass calls. The static inflate methods are the entry
 * point. The single-argument form passes DataBindingUtil's default component to the deprecated
 * form. That form inflates the layout through ViewDataBinding and returns the typed binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the views of activity_chat: the message list, the ad container and the included header
 * and input bindings.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {

    public final LinearLayout adContainerView;

    public final RecyclerView chatList;

    /**
     * This field is a binding, not a view, so the header's own views are reached as
     * headerInclude's fields, and the same holds for lyChatAskMe.
     */
    public final HeaderChatFragmentBinding headerInclude;

    public final ChatInputBinding lyChatAskMe;

    public final ConstraintLayout rootLayout;

    protected ActivityChatBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final LinearLayout adContainerView,
            final RecyclerView chatList, final HeaderChatFragmentBinding headerInclude,
            final ChatInputBinding lyChatAskMe, final ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.chatList = chatList;
        this.headerInclude = headerInclude;
        this.lyChatAskMe = lyChatAskMe;
        this.rootLayout = rootLayout;
    }

    public static ActivityChatBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChatBinding inflate(final LayoutInflater inflater,
            final Object component) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must attach
        // the returned root, for example with setContentView(binding.getRoot()).
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat, null, false, component);
    }

}
