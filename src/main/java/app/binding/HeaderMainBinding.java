/*
 * Holds the main header's views: the root, three images, three LinearLayoutCompat groups and five
 * text views, among them the wishes used, total and unlimited labels. In the main activity binding
 * it appears as a nested field. A subclass finds the views and passes them to the storing
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderMainBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView ivAppIcon;

    public final AppCompatImageView ivProfile;

    public final AppCompatImageView ivUsage;

    public final LinearLayoutCompat lyIconName;

    public final LinearLayoutCompat lyProfile;

    public final LinearLayoutCompat lyUsage;

    public final AppCompatTextView tvAppName;

    public final AppCompatTextView tvDash;

    public final AppCompatTextView tvWishesTotal;

    public final AppCompatTextView tvWishesUnlimited;

    public final AppCompatTextView tvWishesUsed;

    /**
     * Takes twelve views, many sharing a type, so the caller's argument order alone decides the
     * field each view fills; a misordered text view would not be caught by the compiler.
     */
    protected HeaderMainBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final ConstraintLayout rootLayout,
            final AppCompatImageView ivAppIcon, final AppCompatImageView ivProfile,
            final AppCompatImageView ivUsage, final LinearLayoutCompat lyIconName,
            final LinearLayoutCompat lyProfile, final LinearLayoutCompat lyUsage,
            final AppCompatTextView tvAppName, final AppCompatTextView tvDash,
            final AppCompatTextView tvWishesTotal, final AppCompatTextView tvWishesUnlimited,
            final AppCompatTextView tvWishesUsed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivAppIcon = ivAppIcon;
        this.ivProfile = ivProfile;
        this.ivUsage = ivUsage;
        this.lyIconName = lyIconName;
        this.lyProfile = lyProfile;
        this.lyUsage = lyUsage;
        this.tvAppName = tvAppName;
        this.tvDash = tvDash;
        this.tvWishesTotal = tvWishesTotal;
        this.tvWishesUnlimited = tvWishesUnlimited;
        this.tvWishesUsed = tvWishesUsed;
    }

}
