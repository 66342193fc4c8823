/*
 * Exposes the detail screen's views as final fields, assigned once by the protected constructor
 * from a subclass that resolves them from the inflated tree. The names fall into three sets, Drop,
 * 1 and 2, each with a section, a title text and an info image. Beside them sit a spinner and two
 * edit texts. Callers reach the header's own views through contentHeader and obtain an instance
 * through the static inflate methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evravo.chatai.aichatbot.R;

/**
 * Holds the views of activity_category_item_details: the item header, the description field, a
 * dropdown section, two further input sections, the send button and the included main header.
 */
public abstract class ActivityContentDetailBinding extends ViewDataBinding {

    public final AppCompatButton btnSend;

    public final AppCompatImageView categoryItemPhoto;

    public final AppCompatTextView categoryItemSubTitle;

    public final AppCompatTextView categoryItemTitle;

    /**
     * The nested binding for the header_main include.
     */
    public final HeaderMainBinding contentHeader;

    /**
     * This binding declares no variables, so the field's text is read from the view itself rather
     * than from a bound value.
     */
    public final AppCompatEditText etDescription;

    /**
     * The only choice input among the fields. This binding sets no adapter or selection on it, so
     * both must be supplied by its users.
     */
    public final AppCompatSpinner languagesSpinner;

    /**
     * Typed as AppCompatEditText like etDescription, so its text is read with getText(); the same
     * holds for layoutEdit2.
     */
    public final AppCompatEditText layoutEdit1;

    public final AppCompatEditText layoutEdit2;

    public final AppCompatTextView title;

    /**
     * This and the other two info fields are images (AppCompatImageView), not containers or text.
     */
    public final AppCompatImageView topInfoSection1;

    public final AppCompatImageView topInfoSection2;

    public final AppCompatImageView topInfoSectionDrop;

    /**
     * This and the other two section fields are LinearLayoutCompat containers rather than inputs;
     * topSectionTitle is also a container, not a text view.
     */
    public final LinearLayoutCompat topInputSection;

    public final LinearLayoutCompat topInputSection1;

    public final LinearLayoutCompat topInputSection2;

    public final AppCompatTextView topInputTitle1;

    public final AppCompatTextView topInputTitle2;

    public final AppCompatTextView topInputTitleDrop;

    public final LinearLayoutCompat topSectionTitle;

    protected ActivityContentDetailBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final AppCompatButton btnSend,
            final AppCompatImageView categoryItemPhoto, final AppCompatTextView categoryItemSubTitle,
            final AppCompatTextView categoryItemTitle, final HeaderMainBinding contentHeader,
            final AppCompatEditText etDescription, final AppCompatSpinner languagesSpinner,
            final AppCompatEditText layoutEdit1, final AppCompatEditText layoutEdit2,
            final AppCompatTextView title, final AppCompatImageView topInfoSection1,
            final AppCompatImageView topInfoSection2, final AppCompatImageView topInfoSectionDrop,
            final LinearLayoutCompat topInputSection, final LinearLayoutCompat topInputSection1,
            final LinearLayoutCompat topInputSection2, final AppCompatTextView topInputTitle1,
            final AppCompatTextView topInputTitle2, final AppCompatTextView topInputTitleDrop,
            final LinearLayoutCompat topSectionTitle) {
        // _localFieldCount is the number of observed local fields; the subclass passes 1, for the
        // header include.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.categoryItemPhoto = categoryItemPhoto;
        this.categoryItemSubTitle = categoryItemSubTitle;
        this.categoryItemTitle = categoryItemTitle;
        this.contentHeader = contentHeader;
        this.etDescription = etDescription;
        this.languagesSpinner = languagesSpinner;
        this.layoutEdit1 = layoutEdit1;
        this.layoutEdit2 = layoutEdit2;
        this.title = title;
        this.topInfoSection1 = topInfoSection1;
        this.topInfoSection2 = topInfoSection2;
        this.topInfoSectionDrop = topInfoSectionDrop;
        this.topInputSection = topInputSection;
        this.topInputSection1 = topInputSection1;
        this.topInputSection2 = topInputSection2;
        this.topInputTitle1 = topInputTitle1;
        this.topInputTitle2 = topInputTitle2;
        this.topInputTitleDrop = topInputTitleDrop;
        this.topSectionTitle = topSectionTitle;
    }

    /**
     * Convenience form that supplies DataBindingUtil's default component.
     */
    public static ActivityContentDetailBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContentDetailBinding inflate(final LayoutInflater inflater,
            final Object component) {
        // Inflates with no parent and attachToRoot false. The caller receives the binding
        // registered for this layout id, typed as this class, and must attach its root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_category_item_details, null, false, component);
    }

}
