/*
 * Holds the views of a chat header layout: a root constraint layout, back and text-to-speech
 * images, two LinearLayoutCompat groups and an app name text. It declares no inflate methods, and
 * in the history details binding it appears as a nested field. A subclass supplies the found views
 * to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderChatFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView ivBack;

    public final AppCompatImageView ivTextToSpeech;

    public final LinearLayoutCompat lyIconName;

    public final LinearLayoutCompat lySound;

    public final AppCompatTextView tvAppName;

    /**
     * Only stores the views; several share a type, so the caller's argument order alone decides
     * which view lands in which field.
     */
    protected HeaderChatFragmentBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final ConstraintLayout rootLayout,
            final AppCompatImageView ivBack, final AppCompatImageView ivTextToSpeech,
            final LinearLayoutCompat lyIconName, final LinearLayoutCompat lySound,
            final AppCompatTextView tvAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.ivTextToSpeech = ivTextToSpeech;
        this.lyIconName = lyIconName;
        this.lySound = lySound;
        this.tvAppName = tvAppName;
    }

}
