/*
 * Resolves the settings screen's seventeen slots and passes sixteen of them to the
 * FragmentProfileBinding parent constructor: a card, a seek bar, six text views, six LinearLayout
 * rows, an image and a progress bar. The root is held in the private mRootLayout rather than in a
 * parent field. With no includes and no expressions, invalidateAll, executeBindings and
 * hasPendingBindings manage only one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class FragmentSettingsBindingImpl extends FragmentProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 16, and slot 0 is the root, which gives the 17 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvWishes, 1);
        sViewsWithIds.put(R.id.btnInfoScreen, 2);
        sViewsWithIds.put(R.id.sbWishes, 3);
        sViewsWithIds.put(R.id.tvWishesUnlimited, 4);
        sViewsWithIds.put(R.id.tvWishesUsed, 5);
        sViewsWithIds.put(R.id.tvDash, 6);
        sViewsWithIds.put(R.id.tvWishesTotal, 7);
        sViewsWithIds.put(R.id.tvWishesUsedTitle, 8);
        sViewsWithIds.put(R.id.tvTotalToken, 9);
        sViewsWithIds.put(R.id.lyPurchase, 10);
        sViewsWithIds.put(R.id.lyLanguage, 11);
        sViewsWithIds.put(R.id.lyClearHistory, 12);
        sViewsWithIds.put(R.id.lyVoice, 13);
        sViewsWithIds.put(R.id.lyHelp, 14);
        sViewsWithIds.put(R.id.lyRequestFeature, 15);
        sViewsWithIds.put(R.id.pb_loading, 16);
    }

    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * Kept only so its lookup tag can be cleared; the parent receives no root field.
     */
    private final LinearLayout mRootLayout;

    public FragmentSettingsBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes,
                sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The parent's parameter order does not follow slot numbers: it takes slot 2 first, then
        // 1, then 12 and 14. Any reorder here must follow the parent's signature. A wrong type
        // throws ClassCastException, but two LinearLayout or AppCompatTextView slots swapped would
        // compile and run with the wrong views.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2],
            (CardView) bindings[1], (LinearLayout) bindings[12], (LinearLayout) bindings[14],
            (LinearLayout) bindings[11], (LinearLayout) bindings[10], (LinearLayout) bindings[15],
            (LinearLayout) bindings[13], (ProgressBar) bindings[16], (AppCompatSeekBar) bindings[3],
            (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[9],
            (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[4],
            (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[8]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used to locate the root.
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
            // With zero local fields, bit 0 alone marks the binding as invalidated.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
