/*
 * Builds the splash binding from a root-only tree, where mapBindings returns a one-slot array
 * whose slot 0 is the ConstraintLayout root. The constructor clears that view's tag, records this
 * binding on the root and marks everything dirty. executeBindings then only clears the flag, since
 * there are no views or variables to update.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of activity_splash, which has only its root view.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    /**
     * This is -1 until the constructor's invalidateAll sets it to 1; in both cases
     * hasPendingBindings reports true.
     */
    private long mDirtyFlags = -1;

    private final ConstraintLayout mRootLayout;

    public ActivitySplashBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null,
                null));
    }

    private ActivitySplashBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast requires the layout's root to be a ConstraintLayout.
        this.mRootLayout = (ConstraintLayout) bindings[0];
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
            // Bit 0 is the only flag, because super was given no local fields.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
