/*
 * Resolves the chat header's six slots and stores them in the parent's fields. It has no includes
 * and no bound expressions, so a single dirty bit drives the cycle: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it. When the header
 * is nested, as in the history details binding, the outer binding calls these same methods on it.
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

public class HeaderChatFragmentBindingImpl extends HeaderChatFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and views go to slots 1 to 5; the view with id imgBack fills slot 2,
        // which becomes ivBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_icon_name, 1);
        sViewsWithIds.put(R.id.imgBack, 2);
        sViewsWithIds.put(R.id.tv_app_name, 3);
        sViewsWithIds.put(R.id.ly_sound, 4);
        sViewsWithIds.put(R.id.ivTextToSpeech, 5);
    }

    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    public HeaderChatFragmentBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    private HeaderChatFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot 2 goes to ivBack and slot 5 to ivTextToSpeech; both are AppCompatImageView, so
        // swapping them would still pass the casts.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
            (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[5],
            (LinearLayoutCompat) bindings[1], (LinearLayoutCompat) bindings[4],
            (AppCompatTextView) bindings[3]);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag because there are no local fields.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
