/*
 * Adds no views or state of its own; the public constructor only forwards the component and root
 * to the ActivityAdsBannerBinding constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of activity_category_item_details_old, which has only its root view, as activity_ads_banner's.
 */
public class FragmentCategoryDetailBindingImpl extends ActivityAdsBannerBinding {

    public FragmentCategoryDetailBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root);
    }

}
