/*
 * Holds the purchase sheet's four text views as final fields, assigned once by the protected
 * constructor from a subclass that has found them by id. All four are AppCompatTextView, including
 * the action entries, and this class sets no click handling on any of them. The static inflate
 * methods return an instance, with the short form supplying the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the views of bsd_in_app_purchase, the purchase bottom sheet: the price and the purchase,
 * restore and not-now actions.
 */
public abstract class BsdInAppPurchaseBinding extends ViewDataBinding {

    public final AppCompatTextView txtLifetimePrice;

    public final AppCompatTextView txtNotNow;

    public final AppCompatTextView txtPurchase;

    public final AppCompatTextView txtRestore;

    protected BsdInAppPurchaseBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView txtLifetimePrice,
            final AppCompatTextView txtNotNow, final AppCompatTextView txtPurchase,
            final AppCompatTextView txtRestore) {
        // _localFieldCount is 0 from the subclass, as the layout has no includes.
        super(_bindingComponent, _root, _localFieldCount);
        this.txtLifetimePrice = txtLifetimePrice;
        this.txtNotNow = txtNotNow;
        this.txtPurchase = txtPurchase;
        this.txtRestore = txtRestore;
    }

    public static BsdInAppPurchaseBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BsdInAppPurchaseBinding inflate(final LayoutInflater inflater,
            final Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must place the returned
        // root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bsd_in_app_purchase, null, false, component);
    }

}
