/*
 * Concrete binding for a category row that contains the list_item_category_name include.
 * mapBindings fills a three-slot array from the root, creating the include's binding in slot 1 and
 * finding the RecyclerView in slot 2. The included binding is tied to this one, and every state
 * method forwards to it. invalidateAll invalidates both, executeBindings clears this binding's
 * flags and then runs the include's pending pass, and hasPendingBindings is true if either has
 * work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

public class CategoryListBindingImpl extends CategoryListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 slots, matching mapBindings. The include sits in the root (slot 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"list_item_category_name"},
                        new int[] {1},
                        new int[] {R.layout.list_item_category_name});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcvItems, 2);
    }

    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public CategoryListBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private CategoryListBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The 1 counts one local field, which holds bit 0 of mDirtyFlags; that is why
        // invalidateAll uses bit 1 for itself.
        super(bindingComponent, root, 1, (CategoryNameBinding) bindings[1],
            (RecyclerView) bindings[2]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Registers categoryName as contained in this binding, so a rebind the include requests is
        // passed up to this binding.
        setContainedBinding(this.categoryName);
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
        this.categoryName.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.categoryName);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.categoryName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
