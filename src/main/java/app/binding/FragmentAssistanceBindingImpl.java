/*
 * Concrete binding for the assistance screen. mapBindings collects the root and the three buttons
 * into a four-slot array, and the private constructor casts them into the typed fields. The
 * binding has no data expressions, so its state is one dirty flag guarded by the object's lock:
 * invalidateAll sets it and requests a rebind, executeBindings clears it and hasPendingBindings
 * tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class FragmentAssistanceBindingImpl extends FragmentAssistanceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * 3 ids in slots 1 to 3 plus the root at 0 make the 4 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDoctor, 1);
        sViewsWithIds.put(R.id.btnLawyer, 2);
        sViewsWithIds.put(R.id.btnAstrologer, 3);
    }

    /**
     * Starts at -1, so a pass counts as pending from construction.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public FragmentAssistanceBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private FragmentAssistanceBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slots are reordered to match the superclass parameters: btnAstrologer is slot 3,
        // btnDoctor slot 1 and btnLawyer slot 2. Swapping them would still compile, since all
        // three are AppCompatButton, but each field would then point at the wrong button.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[3],
            (AppCompatButton) bindings[1], (AppCompatButton) bindings[2]);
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
        requestRebind();
    }

}
