/*
 * Holds typed references to the views of the activity_history_details layout, so callers reach the
 * ad container, list, loading bar, empty-result image and two nested bindings without looking
 * views up. The static inflate methods build the layout through ViewDataBinding.inflateInternal. A
 * concrete subclass locates the views and hands them to the protected constructor, so every field
 * is fixed once construction ends.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

public abstract class ActivityHistoryDetailsBinding extends ViewDataBinding {

    public final LinearLayout adContainerView;

    public final ConstraintLayout rootLayout;

    public final HeaderChatFragmentBinding headerChatFragment;

    public final AppCompatImageView ivNoResult;

    public final ChatInputBinding chatAskMe;

    public final ProgressBar pbLoading;

    public final RecyclerView rcvList;

    /**
     * Only stores the views it is given; _localFieldCount tells the base class how many observed
     * slots to reserve, and the subclass passes 2, one per nested binding.
     */
    protected ActivityHistoryDetailsBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final LinearLayout adContainerView,
            final ConstraintLayout rootLayout, final HeaderChatFragmentBinding headerChatFragment,
            final AppCompatImageView ivNoResult, final ChatInputBinding chatAskMe,
            final ProgressBar pbLoading, final RecyclerView rcvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.rootLayout = rootLayout;
        this.headerChatFragment = headerChatFragment;
        this.ivNoResult = ivNoResult;
        this.chatAskMe = chatAskMe;
        this.pbLoading = pbLoading;
        this.rcvList = rcvList;
    }

    /**
     * Uses the default binding component and creates the layout with no parent, so the caller must
     * attach the returned root itself, for example as an activity's content view.
     */
    public static ActivityHistoryDetailsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The one-argument overload routes through here; a caller may pass its own component instead
     * of the default.
     */
    @Deprecated
    public static ActivityHistoryDetailsBinding inflate(final LayoutInflater inflater,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.activity_history_details, null,false, component);
    }

}
