// Stand-in for Google Mobile Ads' banner AdView (play-services-ads is not served): loads on the main
// looper without a network and shows a plain placeholder of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    /**
     * No creative is fetched: a grey placeholder stands in, and the impression fires right after
     * the load; the real view fetches and renders an ad.
     */
    public void loadAd(AdRequest adRequest) {
        MobileAds.load(adUnitId, () -> {
            loaded = true;
            float density = getResources().getDisplayMetrics().density;
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            setMinimumWidth((int) (size.getWidth() * density));
            setMinimumHeight((int) (size.getHeight() * density));
            setBackgroundColor(Color.LTGRAY);
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    /** Whether an ad has loaded into this view (stand-in state for tests). */
    public boolean isLoaded() { return loaded; }

    public void pause() {}

    public void resume() {}

    /**
     * Only drops the listener.
     */
    public void destroy() { adListener = null; }
}
