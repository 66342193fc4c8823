/*
 * Resolves the detail screen's nineteen id'd views, its root and its header include from the
 * inflated tree. It ties the header's binding cycle to this one. The static tables give each id a
 * slot, mapBindings fills a 21-slot array from them, and the private constructor hands the slots
 * to the superclass in parameter order rather than slot order. invalidateAll, executeBindings and
 * hasPendingBindings handle this binding's own flag and then forward to contentHeader.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

public class ActivityContentDetailBindingImpl extends ActivityContentDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 slots: the root (0), the header include (1) and nineteen views with ids (2 to 20).
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[] {"header_main"},
                        new int[] {1},
                        new int[] {R.layout.header_main});
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the private constructor reads back: category_item_photo at 2
        // becomes categoryItemPhoto.
        sViewsWithIds.put(R.id.category_item_photo, 2);
        sViewsWithIds.put(R.id.category_item_title, 3);
        sViewsWithIds.put(R.id.category_item_sub_title, 4);
        sViewsWithIds.put(R.id.top_section_title, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.et_description, 7);
        sViewsWithIds.put(R.id.top_input_section, 8);
        sViewsWithIds.put(R.id.top_input_title_drop, 9);
        sViewsWithIds.put(R.id.top_info_section_drop, 10);
        sViewsWithIds.put(R.id.languages_spinner, 11);
        sViewsWithIds.put(R.id.top_input_section1, 12);
        sViewsWithIds.put(R.id.top_input_title1, 13);
        sViewsWithIds.put(R.id.top_info_section1, 14);
        sViewsWithIds.put(R.id.layout_edit1, 15);
        sViewsWithIds.put(R.id.top_input_section2, 16);
        sViewsWithIds.put(R.id.top_input_title2, 17);
        sViewsWithIds.put(R.id.top_info_section2, 18);
        sViewsWithIds.put(R.id.layout_edit2, 19);
        sViewsWithIds.put(R.id.btn_send, 20);
    }

    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public ActivityContentDetailBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes,
                sViewsWithIds));
    }

    private ActivityContentDetailBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // The arguments follow the superclass's parameter order, so the slots jump about: btnSend
        // is first yet comes from bindings[20], the last slot. The local field count of 1 covers
        // the header include.
        super(bindingComponent, root, 1, (AppCompatButton) bindings[20],
            (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4],
            (AppCompatTextView) bindings[3], (HeaderMainBinding) bindings[1],
            (AppCompatEditText) bindings[7], (AppCompatSpinner) bindings[11],
            (AppCompatEditText) bindings[15], (AppCompatEditText) bindings[19],
            (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[14],
            (AppCompatImageView) bindings[18], (AppCompatImageView) bindings[10],
            (LinearLayoutCompat) bindings[8], (LinearLayoutCompat) bindings[12],
            (LinearLayoutCompat) bindings[16], (AppCompatTextView) bindings[13],
            (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[9],
            (LinearLayoutCompat) bindings[5]);
        // The root is kept here because the superclass declares no root field. The cast needs a
        // LinearLayout root.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Marking contentHeader as contained routes its rebind requests through this binding.
        setContainedBinding(this.contentHeader);
        setRootTag(root);
        // This call comes last, since invalidateAll reaches contentHeader, which super has just
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is bit 1, one above bit 0, which the single local field occupies.
            mDirtyFlags = 2;
        }
        this.contentHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clear out bits that we've consumed.
            this.mDirtyFlags = 0;
        }
        // There are no expressions of its own to evaluate; this only runs the header's pending
        // bindings.
        ViewDataBinding.executeBindingsOn(this.contentHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flag is checked first, then the header's.
        return this.contentHeader.hasPendingBindings();
    }

}
