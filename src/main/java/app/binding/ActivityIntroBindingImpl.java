/*
 * Resolves the intro layout's six views with mapBindings and records them in the parent's fields.
 * The layout has no included layouts and no bound expressions. invalidateAll sets a single dirty
 * bit and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is still set. Together those three methods are the whole refresh cycle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evravo.chatai.aichatbot.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class ActivityIntroBindingImpl extends ActivityIntroBinding {

    /**
     * The layout includes no nested layouts, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are placed in slots 1 to 5 by id, with slot 0 reserved for the root, which gives
        // the six slots passed to mapBindings. The view with id btnNext lands in slot 4, which the
        // constructor assigns to ivNext.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.layoutBars, 2);
        sViewsWithIds.put(R.id.dots_indicator, 3);
        sViewsWithIds.put(R.id.btnNext, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }

    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityIntroBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    private ActivityIntroBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // A local field count of 0 means no observed values; each cast index must match the slot
        // table above.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4],
            (RelativeLayout) bindings[0], (DotsIndicator) bindings[3],
            (LinearLayout) bindings[2], (ProgressBar) bindings[5], (ViewPager2) bindings[1]);
        // Clears the lookup tag mapBindings relied on to find the root.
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
            // Reads under the same lock that invalidateAll and executeBindings use to write, so
            // the answer reflects the latest change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no local fields, bit 0 is the only flag needed to mean invalidated.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
