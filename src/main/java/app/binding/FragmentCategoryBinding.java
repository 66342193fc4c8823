/*
 * Binds the category screen's root and its RecyclerView. The public constructor has mapBindings
 * collect the root and rcvList into a two-slot array; the private one stores them, tags the root
 * with this binding and marks it dirty. The static inflate methods hand the layout to the data
 * binding library, which ends up calling that constructor. Nothing is bound from data, so the
 * state methods only set, clear and test one flag under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the category list of fragment_category. Unlike the other bindings this one is both the
 * type its fragment uses and the concrete class the mapper builds.
 */
public class FragmentCategoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * One id in slot 1 plus the root at 0 make the 2 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_list, 1);
    }

    public final RecyclerView rcvList;

    /**
     * -1 keeps hasPendingBindings true from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout mRootLayout;

    public FragmentCategoryBinding(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    private FragmentCategoryBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // rcvList is assigned after super returns because this class declares the field itself
        // instead of taking it through a superclass constructor.
        super(bindingComponent, root, 0);
        this.rcvList = (RecyclerView) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        setRootTag(root);
        // Called after the fields and the root tag are set, so the pass it schedules finds the
        // binding complete.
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

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static FragmentCategoryBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller supply the binding component; the three-argument overload passes the library
     * default.
     */
    @Deprecated
    public static FragmentCategoryBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.fragment_category, root,attachToRoot, component);
    }

}
