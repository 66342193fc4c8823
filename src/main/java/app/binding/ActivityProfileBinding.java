/*
 * Holds the profile screen's views as final fields, assigned once by the protected constructor
 * from a subclass that has looked them up by id. Five LinearLayout option rows sit beside a seek
 * bar and two text views. Instances come from the static inflate methods, where the short form
 * supplies the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the views of activity_profile: the usage counters and bar, and the option rows.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {

    public final LinearLayout lyClearHistory;

    public final LinearLayout lyHelp;

    public final LinearLayout lyLanguage;

    public final LinearLayout lyPurchase;

    public final LinearLayout lyRequestFeature;

    /**
     * This binding sets no progress or range on the seek bar, so any value it shows comes from its
     * users.
     */
    public final AppCompatSeekBar sbWishes;

    public final AppCompatTextView tvWishesTotal;

    /**
     * Like tvWishesTotal, a plain text view that this binding never writes to.
     */
    public final AppCompatTextView tvWishesUsed;

    protected ActivityProfileBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final LinearLayout lyClearHistory,
            final LinearLayout lyHelp, final LinearLayout lyLanguage,
            final LinearLayout lyPurchase, final LinearLayout lyRequestFeature,
            final AppCompatSeekBar sbWishes, final AppCompatTextView tvWishesTotal,
            final AppCompatTextView tvWishesUsed) {
        // _localFieldCount is 0 from the subclass, as the layout has no includes or observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.lyClearHistory = lyClearHistory;
        this.lyHelp = lyHelp;
        this.lyLanguage = lyLanguage;
        this.lyPurchase = lyPurchase;
        this.lyRequestFeature = lyRequestFeature;
        this.sbWishes = sbWishes;
        this.tvWishesTotal = tvWishesTotal;
        this.tvWishesUsed = tvWishesUsed;
    }

    public static ActivityProfileBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProfileBinding inflate(final LayoutInflater inflater,
            final Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile, null, false, component);
    }

}
