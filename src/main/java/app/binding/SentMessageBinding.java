/*
 * Exposes the text view of a sent chat message and inflates list_item_chat_message_sent into a
 * binding. The inflate overloads go through the data binding runtime, which builds a concrete
 * subclass such as ListItemChatMessageSentBinding. That subclass maps the view and passes it to
 * the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the message text of list_item_chat_message_sent.
 */
public abstract class SentMessageBinding extends ViewDataBinding {

    public final AppCompatTextView messageText;

    /**
     * _localFieldCount is 0 in ListItemChatMessageSentBinding, which observes no data fields.
     */
    protected SentMessageBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static SentMessageBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SentMessageBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_chat_message_sent, root,attachToRoot, component);
    }

}
