/*
 * Looks up the profile screen's eight id'd views and its root in one pass and hands them to the
 * superclass. With no includes and no variables, its binding cycle is a single flag. invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    /**
     * Null because the layout has no includes; mapBindings then resolves only the root and the ids
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The root takes slot 0, so eight ids give the size 9 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvWishesUsed, 1);
        sViewsWithIds.put(R.id.tvWishesTotal, 2);
        sViewsWithIds.put(R.id.sbWishes, 3);
        sViewsWithIds.put(R.id.lyPurchase, 4);
        sViewsWithIds.put(R.id.lyLanguage, 5);
        sViewsWithIds.put(R.id.lyClearHistory, 6);
        sViewsWithIds.put(R.id.lyHelp, 7);
        sViewsWithIds.put(R.id.lyRequestFeature, 8);
    }

    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public ActivityProfileBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private ActivityProfileBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot order differs from parameter order. The first parameter, lyClearHistory, comes from
        // bindings[6] because R.id.lyClearHistory was given 6 above. No local fields are passed.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6],
            (LinearLayout) bindings[7], (LinearLayout) bindings[5], (LinearLayout) bindings[4],
            (LinearLayout) bindings[8], (AppCompatSeekBar) bindings[3],
            (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        // The cast needs a LinearLayout root, or construction fails with a ClassCastException.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // The binding is left pending from the start, so the scheduled rebind runs executeBindings
        // once.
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
            // Bit 0 alone, since with no local fields there are no lower bits to skip.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
