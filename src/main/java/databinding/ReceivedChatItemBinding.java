/*
 * Gives typed handles to a received message row. Inflating list_item_history_message_received
 * through ViewDataBinding.inflateInternal passes ivCopy, ivShare and the TypewriterTextView to the
 * protected constructor, where they are fixed for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;
import com.evravo.chatai.aichatbot.ui.chat.TypewriterTextView;

/**
 * Holds a received history message of list_item_history_message_received: the typewriter text and
 * its copy and share icons.
 */
public abstract class ReceivedChatItemBinding extends ViewDataBinding {

    public final AppCompatImageView ivCopy;

    public final AppCompatImageView ivShare;

    public final TypewriterTextView tvMessage;

    protected ReceivedChatItemBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatImageView ivCopy,
            final AppCompatImageView ivShare, final TypewriterTextView tvMessage) {
        // _localFieldCount is the number of local fields ViewDataBinding observes; the three views
        // are final after this.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCopy = ivCopy;
        this.ivShare = ivShare;
        this.tvMessage = tvMessage;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static ReceivedChatItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // With no component stored by DataBindingUtil.setDefaultComponent, null is passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReceivedChatItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // The inflated binding is cast to this class, so the layout must stay bound to
        // ReceivedChatItemBinding or the cast throws.
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_history_message_received, root,attachToRoot, component);
    }

}
