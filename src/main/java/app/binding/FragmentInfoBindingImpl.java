/*
 * Concrete binding for the info screen: it locates the layout's views by id once, passes them to
 * FragmentInfoBinding and then only tracks whether a binding pass is pending. sViewsWithIds maps
 * each view id to a slot, mapBindings fills an 11-slot array from the inflated tree, and the
 * private constructor casts each slot to its field. With no data variables, the dirty flag is the
 * only state. invalidateAll sets it and requests a pass, executeBindings clears it and
 * hasPendingBindings reads it, all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class FragmentInfoBindingImpl extends FragmentInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * 10 ids in slots 1 to 10 plus the root at 0 make the 11 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.websiteLayout, 1);
        sViewsWithIds.put(R.id.moreAppsLayout, 2);
        sViewsWithIds.put(R.id.rateAppLayout, 3);
        sViewsWithIds.put(R.id.shareAppLayout, 4);
        sViewsWithIds.put(R.id.contactUsLayout, 5);
        sViewsWithIds.put(R.id.twitterLayout, 6);
        sViewsWithIds.put(R.id.instagramLayout, 7);
        sViewsWithIds.put(R.id.facebookLayout, 8);
        sViewsWithIds.put(R.id.privacyText, 9);
        sViewsWithIds.put(R.id.appVersionText, 10);
    }

    /**
     * Non-zero means a pass is pending. It is -1 until the constructor's invalidateAll sets it to
     * 1, then 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    private final ScrollView mRootLayout;

    public FragmentInfoBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes,
                sViewsWithIds));
    }

    private FragmentInfoBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: appVersionText comes first
        // but sits in slot 10. A slot changed in sViewsWithIds must be changed here too.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[10],
            (LinearLayout) bindings[5], (LinearLayout) bindings[8], (LinearLayout) bindings[7],
            (LinearLayout) bindings[2], (AppCompatTextView) bindings[9],
            (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[6],
            (LinearLayout) bindings[1]);
        this.mRootLayout = (ScrollView) bindings[0];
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
