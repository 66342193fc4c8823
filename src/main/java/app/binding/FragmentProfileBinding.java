/*
 * Exposes the sixteen views of the profile layout as public final fields and inflates
 * fragment_profile into a binding. Both inflate overloads end in the data binding runtime, which
 * inflates the layout, finds the views and calls a concrete subclass's constructor with them; that
 * constructor passes them on here. This class only stores references and reads or writes none of
 * the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the views of fragment_profile: the usage card, the token count and the menu rows.
 * FragmentSettingsBindingImpl is its concrete binding.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {

    public final AppCompatImageView btnInfoScreen;

    public final CardView cvWishes;

    public final LinearLayout lyClearHistory;

    public final LinearLayout lyHelp;

    public final LinearLayout lyLanguage;

    public final LinearLayout lyPurchase;

    public final LinearLayout lyRequestFeature;

    public final LinearLayout lyVoice;

    public final ProgressBar pbLoading;

    public final AppCompatSeekBar sbWishes;

    public final AppCompatTextView tvDash;

    public final AppCompatTextView tvTotalToken;

    public final AppCompatTextView tvWishesTotal;

    public final AppCompatTextView tvWishesUnlimited;

    public final AppCompatTextView tvWishesUsed;

    public final AppCompatTextView tvWishesUsedTitle;

    /**
     * Parameters run alphabetically by field name, so a subclass must pass its mapped views in
     * exactly this order. Several share a type: tvWishesTotal, tvWishesUsed and tvWishesUsedTitle
     * are all AppCompatTextView, so a swap compiles and silently crosses the fields.
     */
    protected FragmentProfileBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatImageView btnInfoScreen,
            final CardView cvWishes, final LinearLayout lyClearHistory,
            final LinearLayout lyHelp, final LinearLayout lyLanguage,
            final LinearLayout lyPurchase, final LinearLayout lyRequestFeature,
            final LinearLayout lyVoice, final ProgressBar pbLoading,
            final AppCompatSeekBar sbWishes, final AppCompatTextView tvDash,
            final AppCompatTextView tvTotalToken, final AppCompatTextView tvWishesTotal,
            final AppCompatTextView tvWishesUnlimited, final AppCompatTextView tvWishesUsed,
            final AppCompatTextView tvWishesUsedTitle) {
        // Views are stored without checks, so a null argument reaches its field as is.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInfoScreen = btnInfoScreen;
        this.cvWishes = cvWishes;
        this.lyClearHistory = lyClearHistory;
        this.lyHelp = lyHelp;
        this.lyLanguage = lyLanguage;
        this.lyPurchase = lyPurchase;
        this.lyRequestFeature = lyRequestFeature;
        this.lyVoice = lyVoice;
        this.pbLoading = pbLoading;
        this.sbWishes = sbWishes;
        this.tvDash = tvDash;
        this.tvTotalToken = tvTotalToken;
        this.tvWishesTotal = tvWishesTotal;
        this.tvWishesUnlimited = tvWishesUnlimited;
        this.tvWishesUsed = tvWishesUsed;
        this.tvWishesUsedTitle = tvWishesUsedTitle;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static FragmentProfileBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless the app
        // installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfileBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // The returned object is whatever concrete binding the runtime maps fragment_profile to,
        // seen through this abstract type.
        return ViewDataBinding.inflateInternal(inflater,R.layout.fragment_profile, root,attachToRoot, component);
    }

}
