/*
 * Concrete binding for a history list row, extending ItemHistoryBinding from the databinding
 * package. tvMessage takes slot 1 and tvDate slot 2, and mapBindings fills a 3-slot array with the
 * root at slot 0. The private constructor passes all three, root included, to the parent. Unlike
 * the other row bindings it keeps no root field of its own, and only a dirty flag changes after
 * construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

import databinding.ItemHistoryBinding;

public class ListItemHistoryBinding extends ItemHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * 2 ids in slots 1 and 2 plus the root at 0 make the 3 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMessage, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
    }

    private long mDirtyFlags = -1;

    public ListItemHistoryBinding(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private ListItemHistoryBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot 0 is cast to ConstraintLayout and passed on with the two text views in the order
        // date, then message. The layout's root must therefore be a ConstraintLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
            (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        this.clickArea.setTag(null);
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
        requestRebind();
    }

}
