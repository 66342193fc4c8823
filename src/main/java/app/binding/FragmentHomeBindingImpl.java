/*
 * Concrete binding for the home screen, which contains the chat_ask_me include. mapBindings fills
 * a three-slot array, building the include's binding in slot 1 and finding rcv_list in slot 2.
 * Every state method covers both bindings. invalidateAll marks this one and invalidates chatAskMe
 * before asking for a rebind, and executeBindings clears this binding's flags and then runs the
 * include's pending pass. hasPendingBindings checks this binding's flag first and the include's
 * second.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 slots, matching mapBindings. The include sits in the root (slot 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"chat_ask_me"},
                        new int[] {1},
                        new int[] {R.layout.chat_ask_me});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_list, 2);
    }

    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public FragmentHomeBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private FragmentHomeBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The 1 is one local field, the one whose bit 0 belongs to the include; that is why
        // invalidateAll sets bit 1.
        super(bindingComponent, root, 1, (ChatInputBinding) bindings[1],
            (RecyclerView) bindings[2]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Ties chatAskMe to this binding, so a rebind it requests goes through this one.
        setContainedBinding(this.chatAskMe);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the bit just above the one for the included binding.
            mDirtyFlags = 2;
        }
        this.chatAskMe.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.chatAskMe);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so the include's own lock is never taken while this one is
        // held.
        if (this.chatAskMe.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
