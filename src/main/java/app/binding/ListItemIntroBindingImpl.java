/*
 * Resolves the intro list item's four slots: the root plus an image and two text views. It stores
 * the image and texts in the parent's fields and keeps the root privately. No expressions are
 * bound, so invalidateAll sets one flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class ListItemIntroBindingImpl extends ListItemIntroBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Views take slots 1 to 3 after the root in slot 0, which gives the 4 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
    }

    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * Kept only so the constructor can clear the root's tag.
     */
    private final ConstraintLayout mRootLayout;

    public ListItemIntroBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private ListItemIntroBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot 3 (tvDescription) is passed before slot 2 (tvName) to match the parent's parameter
        // order. Both are AppCompatTextView, so swapping the indices would pass the casts and show
        // each text in the other's view.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1],
            (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
            // With zero local fields, bit 0 alone marks the binding invalidated.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
