/*
 * Concrete binding for a sent chat message row. messageText goes to slot 1, mapBindings fills a
 * 2-slot array from the row's tree with the root LinearLayout at slot 0, and the private
 * constructor hands the text view to SentMessageBinding. The rest of the class keeps one dirty
 * flag: invalidateAll sets it to 1 and requests a pass, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class ListItemChatMessageSentBinding extends SentMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * 1 id in slot 1 plus the root at 0 make the 2 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageText, 1);
    }

    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public ListItemChatMessageSentBinding(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    private ListItemChatMessageSentBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
        // The row's root must be a LinearLayout for this cast to succeed.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so a pass only clears the flag.
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // requestRebind is called after the lock is released, with the flag already 1 when the
        // pass is scheduled.
        requestRebind();
    }

}
