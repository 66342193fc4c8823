/*
 * Resolves the main header's twelve slots with mapBindings and casts them into the parent's
 * fields. It has no includes or expressions, so one dirty bit covers the whole state:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. When nested in the main activity binding, that outer binding calls these methods on
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class HeaderMainBindingImpl extends HeaderMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and eleven ids take slots 1 to 11, which gives the 12 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_icon_name, 1);
        sViewsWithIds.put(R.id.img_app_icon, 2);
        sViewsWithIds.put(R.id.tv_app_name, 3);
        sViewsWithIds.put(R.id.ly_usage, 4);
        sViewsWithIds.put(R.id.tvWishesUnlimited, 5);
        sViewsWithIds.put(R.id.tvWishesUsed, 6);
        sViewsWithIds.put(R.id.tvDash, 7);
        sViewsWithIds.put(R.id.tvWishesTotal, 8);
        sViewsWithIds.put(R.id.img_usage, 9);
        sViewsWithIds.put(R.id.ly_profile, 10);
        sViewsWithIds.put(R.id.img_profile, 11);
    }

    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    public HeaderMainBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes,
                sViewsWithIds));
    }

    private HeaderMainBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot numbers follow the id table, not field order: slot 11 (img_profile) becomes
        // ivProfile and slot 9 (img_usage) becomes ivUsage. Slots 5 to 8 become tvWishesUnlimited,
        // tvWishesUsed, tvDash and tvWishesTotal, passed to the parent in the order 7, 8, 5, 6.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
            (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[11],
            (AppCompatImageView) bindings[9], (LinearLayoutCompat) bindings[1],
            (LinearLayoutCompat) bindings[10], (LinearLayoutCompat) bindings[4],
            (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[7],
            (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[5],
            (AppCompatTextView) bindings[6]);
        this.rootLayout.setTag(null);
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
            // Uses the same lock as the writers, so the result reflects the latest invalidate or
            // execute.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With zero local fields, bit 0 alone means invalidated.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
