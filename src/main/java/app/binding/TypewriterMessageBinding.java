/*
 * Exposes three views of a received chat message, including a TypewriterTextView, and inflates
 * list_item_chat_message_received into a binding. The inflate overloads end in the data binding
 * runtime, which builds a concrete subclass such as ListItemChatMessageReceivedBinding. That
 * subclass maps the views by id and passes them to the protected constructor in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;
import com.evravo.chatai.aichatbot.ui.chat.TypewriterTextView;

/**
 * Holds a received chat message of list_item_chat_message_received: the typewriter text and its
 * copy (titleText) and share (subtitleText) actions.
 */
public abstract class TypewriterMessageBinding extends ViewDataBinding {

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final TypewriterTextView typewriterText;

    /**
     * The order is subtitleText, titleText, typewriterText. The first two share a type, so
     * swapping them compiles and crosses the fields.
     */
    protected TypewriterMessageBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView subtitleText,
            final AppCompatTextView titleText, final TypewriterTextView typewriterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.typewriterText = typewriterText;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static TypewriterMessageBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TypewriterMessageBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // Returns the binding the runtime builds for this layout, typed as this abstract class.
        return ViewDataBinding.inflateInternal(inflater,R.layout.list_item_chat_message_received, root,attachToRoot, component);
    }

}
