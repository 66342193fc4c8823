/*
 * Exposes the ten views of the info screen layout as public final fields and inflates that layout
 * into a binding. The three-argument inflate fills in the default binding component and delegates
 * to the four-argument one. That one has the data binding runtime inflate fragment_info and
 * construct a concrete subclass such as FragmentInfoBindingImpl. The subclass finds the views by
 * id and hands them to the protected constructor, where each field is set once and never
 * reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the rows of fragment_info; each row opens a link, the share dialog or a feedback e-mail.
 */
public abstract class FragmentInfoBinding extends ViewDataBinding {

    public final AppCompatTextView appVersionText;

    public final LinearLayout contactUsLayout;

    public final LinearLayout facebookLayout;

    public final LinearLayout instagramLayout;

    public final LinearLayout moreAppsLayout;

    public final AppCompatTextView privacyText;

    public final LinearLayout rateAppLayout;

    public final LinearLayout shareAppLayout;

    public final LinearLayout twitterLayout;

    public final LinearLayout websiteLayout;

    /**
     * A subclass must pass the views in this parameter order, which is alphabetical by field
     * rather than layout order. Two LinearLayouts swapped here would still compile and put each
     * row under the other's name.
     */
    protected FragmentInfoBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatTextView appVersionText,
            final LinearLayout contactUsLayout, final LinearLayout facebookLayout,
            final LinearLayout instagramLayout, final LinearLayout moreAppsLayout,
            final AppCompatTextView privacyText, final LinearLayout rateAppLayout,
            final LinearLayout shareAppLayout, final LinearLayout twitterLayout,
            final LinearLayout websiteLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appVersionText = appVersionText;
        this.contactUsLayout = contactUsLayout;
        this.facebookLayout = facebookLayout;
        this.instagramLayout = instagramLayout;
        this.moreAppsLayout = moreAppsLayout;
        this.privacyText = privacyText;
        this.rateAppLayout = rateAppLayout;
        this.shareAppLayout = shareAppLayout;
        this.twitterLayout = twitterLayout;
        this.websiteLayout = websiteLayout;
    }

    /**
     * Uses the default binding component. root only supplies layout params unless attachToRoot is
     * true, in which case the view is also added to it.
     */
    public static FragmentInfoBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInfoBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot,
            final Object component) {
        // With a null root, the layout's own root view gets no layout params from a parent.
        return ViewDataBinding.inflateInternal(inflater,R.layout.fragment_info, root,attachToRoot, component);
    }

}
