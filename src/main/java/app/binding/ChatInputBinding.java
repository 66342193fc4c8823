/*
 * Declares the chat input's typed views: the box that is the layout root, the message field, the
 * send and stop buttons, and a loading indicator. It has no inflate methods of its own; the
 * concrete ChatAskMeBinding fills every field in one step through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of chat_ask_me, the message input shared by the chat, history details and home
 * screens, which reach it as an included binding.
 */
public abstract class ChatInputBinding extends ViewDataBinding {

    /**
     * In ChatAskMeBinding this is the root view itself, slot 0 of its bindings.
     */
    public final ConstraintLayout clInputMessageBox;

    public final AppCompatEditText etMessage;

    public final FloatingActionButton fabSend;

    public final FloatingActionButton fabStopGenerating;

    public final ProgressBar pbLoading;

    protected ChatInputBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final ConstraintLayout clInputMessageBox,
            final AppCompatEditText etMessage, final FloatingActionButton fabSend,
            final FloatingActionButton fabStopGenerating, final ProgressBar pbLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clInputMessageBox = clInputMessageBox;
        this.etMessage = etMessage;
        this.fabSend = fabSend;
        this.fabStopGenerating = fabStopGenerating;
        this.pbLoading = pbLoading;
    }

}
