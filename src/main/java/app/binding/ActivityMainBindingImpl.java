/*
 * Builds the main activity binding. mapBindings fills four slots from the include table and the id
 * table, and the private constructor casts them into the parent's fields. The header is a
 * contained binding, so invalidateAll, executeBindings and hasPendingBindings handle this
 * binding's own flag and then the header's. No expressions are bound here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Slot 0 is the root, the header layout takes slot 1, and the ad container and navigation view
     * take slots 2 and 3, for four in total.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"header_main"},
                        new int[] {1},
                        new int[] {R.layout.header_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainerView, 2);
        sViewsWithIds.put(R.id.nav_view, 3);
    }

    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private ActivityMainBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The local field count of 1 reserves bit 0; each cast index must match the slot tables
        // above.
        super(bindingComponent, root, 1, (LinearLayout) bindings[2],
            (ConstraintLayout) bindings[0], (HeaderMainBinding) bindings[1],
            (BottomNavigationView) bindings[3]);
        this.rootLayout.setTag(null);
        // Makes this binding the header's parent, so header rebinds are scheduled through this
        // binding.
        setContainedBinding(this.headerMain);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is binary 10, the bit just above the one local field slot, so it marks a full
            // invalidate.
            mDirtyFlags = 2;
        }
        // Also invalidates the header, so a full refresh reaches the included layout.
        this.headerMain.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing before the header runs means a concurrent invalidate sets the flag again rather
        // than being dropped.
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.headerMain);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if its own flag is set, or otherwise if the header still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
