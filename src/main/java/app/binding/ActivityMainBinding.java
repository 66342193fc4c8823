/*
 * Gives typed access to the activity_main views: an ad container, a bottom navigation view, the
 * root layout and a nested header binding. The static inflate methods create the layout without a
 * parent, and the concrete subclass supplies the found views to the storing constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final LinearLayout adContainerView;

    public final ConstraintLayout rootLayout;

    public final HeaderMainBinding headerMain;

    public final BottomNavigationView navView;

    /**
     * A local field count is reserved by the base class; the subclass passes 1, matching its
     * single nested binding.
     */
    protected ActivityMainBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final LinearLayout adContainerView,
            final ConstraintLayout rootLayout, final HeaderMainBinding headerMain,
            final BottomNavigationView navView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.rootLayout = rootLayout;
        this.headerMain = headerMain;
        this.navView = navView;
    }

    /**
     * Uses the default component; the caller must attach the returned root, since no parent is
     * given.
     */
    public static ActivityMainBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The one-argument overload routes through here; this form lets a specific component be
     * supplied.
     */
    @Deprecated
    public static ActivityMainBinding inflate(final LayoutInflater inflater,
            final Object component) {
        return ViewDataBinding.inflateInternal(inflater,R.layout.activity_main, null,false, component);
    }

}
