/*
 * Reuses ActivityAdsBannerBinding's root-only setup unchanged. Its constructor passes straight to
 * the superclass, which maps slot 0 as a LinearLayout root and schedules the first rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of banner_ad, which has only its root view, as activity_ads_banner's.
 */
public class AdContainerBindingImpl extends ActivityAdsBannerBinding {

    public AdContainerBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root);
    }

}
