/*
 * Builds the history details binding from an inflated root. mapBindings walks the view tree once
 * and, guided by sIncludes and sViewsWithIds, fills a seven-slot array that the private
 * constructor casts into the parent's fields. The header and input layouts are registered as
 * contained bindings, so invalidateAll, executeBindings and hasPendingBindings each handle this
 * binding's own mDirtyFlags first and then pass the call on to both children. No expressions are
 * bound, so a rebind only clears flags and runs the children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

public class ActivityHistoryDetailsBindingImpl extends ActivityHistoryDetailsBinding {

    /**
     * Slot plan shared by both tables: 0 is the root, the two included layouts take slots 1 and 2,
     * and views found by id take 3 to 6. That gives seven slots, matching the 7 passed to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"header_chat_fragment", "chat_ask_me"},
                        new int[] {1, 2},
                        new int[] {R.layout.header_chat_fragment, R.layout.chat_ask_me});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainerView, 3);
        sViewsWithIds.put(R.id.rcv_list, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
        sViewsWithIds.put(R.id.ivNoResult, 6);
    }

    /**
     * Starting at -1 sets every bit, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityHistoryDetailsBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private ActivityHistoryDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Each cast must match the slot numbers above; for example, slot 3 becomes adContainerView
        // and slot 0 becomes rootLayout. A wrong index fails at run time with a
        // ClassCastException, or silently if the types happen to match.
        super(bindingComponent, root, 2, (LinearLayout) bindings[3],
            (ConstraintLayout) bindings[0], (HeaderChatFragmentBinding) bindings[1],
            (AppCompatImageView) bindings[6], (ChatInputBinding) bindings[2],
            (ProgressBar) bindings[5], (RecyclerView) bindings[4]);
        // Clears the tag that mapBindings used to find the root view, so it does not stay on the
        // view.
        this.rootLayout.setTag(null);
        // Makes this binding the parent of each nested binding, so their rebind requests are
        // scheduled through this one.
        setContainedBinding(this.headerChatFragment);
        setContainedBinding(this.chatAskMe);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is binary 100, the bit just above the two low bits reserved by the local field
            // count of 2, so a full invalidate does not look like a change in one field.
            mDirtyFlags = 4;
        }
        // Nested bindings are invalidated too, so a full refresh reaches the included layouts.
        this.headerChatFragment.invalidateAll();
        this.chatAskMe.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the children run, so an invalidate that
        // arrives during the child pass sets them again instead of being lost.
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
        // Runs the header's bindings in the same pass, then the input's.
        ViewDataBinding.executeBindingsOn(this.headerChatFragment);
        ViewDataBinding.executeBindingsOn(this.chatAskMe);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as any source has work, checking its own flags, then the header,
        // then the input.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerChatFragment.hasPendingBindings()) {
            return true;
        }
        if (this.chatAskMe.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
