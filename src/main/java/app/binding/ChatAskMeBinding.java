/*
 * Concrete binding for the chat input layout, built on ChatInputBinding. mapBindings finds the
 * root and four id-tagged views in a five-slot array, and the private constructor passes them
 * through in slot order. The root itself becomes clInputMessageBox, so there is no separate root
 * field. It keeps only a pending flag, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ChatAskMeBinding extends ChatInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The root, which is the input box itself, takes slot 0; four ids give the size 5 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_message, 1);
        sViewsWithIds.put(R.id.fab_send, 2);
        sViewsWithIds.put(R.id.fab_stop_generating, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
    }

    /**
     * -1 keeps a pass pending from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ChatAskMeBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private ChatAskMeBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
            (AppCompatEditText) bindings[1], (FloatingActionButton) bindings[2],
            (FloatingActionButton) bindings[3], (ProgressBar) bindings[4]);
        this.clInputMessageBox.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No data is bound, so a pass only consumes the flag.
     */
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
