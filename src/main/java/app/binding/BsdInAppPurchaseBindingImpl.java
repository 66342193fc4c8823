/*
 * Finds the purchase sheet's root and four text views in one mapBindings pass and hands them to
 * the superclass. There are no includes, variables or local fields, so the binding cycle reduces
 * to one flag. invalidateAll sets it, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class BsdInAppPurchaseBindingImpl extends BsdInAppPurchaseBinding {

    /**
     * Null because the layout has no includes, leaving mapBindings only the root and the four ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The root takes slot 0, so four ids give the size 5 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_lifetime_price, 1);
        sViewsWithIds.put(R.id.txt_purchase, 2);
        sViewsWithIds.put(R.id.txt_restore, 3);
        sViewsWithIds.put(R.id.txt_not_now, 4);
    }

    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public BsdInAppPurchaseBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private BsdInAppPurchaseBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The parameters run price, not-now, purchase, restore, so the slots arrive as 1, 4, 2, 3;
        // txt_not_now was given 4 above.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1],
            (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[2],
            (AppCompatTextView) bindings[3]);
        // The cast needs a LinearLayout root; any other root type fails here with a
        // ClassCastException.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Called after the fields and root tag are set, leaving the binding pending until its
        // first executeBindings.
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
            // Bit 0 is the whole flag set, matching the zero local fields passed to super.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
