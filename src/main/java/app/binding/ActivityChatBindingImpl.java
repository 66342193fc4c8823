/*
 * Fills the chat binding from the inflated view tree and keeps its two included bindings in step
 * with it. mapBindings resolves the root, both includes and the two id'd views into a five-slot
 * array, and the private constructor casts each slot to its field. invalidateAll, executeBindings
 * and hasPendingBindings each handle this binding's own flag, then forward to headerInclude and
 * lyChatAskMe.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

public class ActivityChatBindingImpl extends ActivityChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root (0), the two includes (1, 2) and the two plain views (3, 4).
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"header_chat_fragment", "chat_ask_me"},
                        new int[] {1, 2},
                        new int[] {R.layout.header_chat_fragment, R.layout.chat_ask_me});
        sViewsWithIds = new SparseIntArray();
        // These numbers are the slots the private constructor reads back: R.id.adContainerView
        // lands in bindings[3], which becomes adContainerView.
        sViewsWithIds.put(R.id.adContainerView, 3);
        sViewsWithIds.put(R.id.chat_list, 4);
    }

    private long mDirtyFlags = -1;

    public ActivityChatBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private ActivityChatBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The local field count is 2, one per include. Each cast must match what sits in its slot,
        // or construction fails with a ClassCastException.
        super(bindingComponent, root, 2, (LinearLayout) bindings[3],
            (RecyclerView) bindings[4], (HeaderChatFragmentBinding) bindings[1],
            (ChatInputBinding) bindings[2], (ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Marking both includes as contained in this binding routes their rebind requests through
        // this one.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.lyChatAskMe);
        setRootTag(root);
        // This call comes last because the overridden invalidateAll dereferences headerInclude and
        // lyChatAskMe, which super has only just assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is bit 2, one place above bits 0 and 1, which the two local fields occupy.
            mDirtyFlags = 4;
        }
        this.headerInclude.invalidateAll();
        this.lyChatAskMe.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
        // The outer layout binds nothing itself; these calls only push pending work down into each
        // include.
        ViewDataBinding.executeBindingsOn(this.headerInclude);
        ViewDataBinding.executeBindingsOn(this.lyChatAskMe);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending if it or either include still has work. The checks run in that
        // order and return early on the first hit.
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        if (this.lyChatAskMe.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
