// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (play-services-ads is not served).
// Initialisation completes at once on the main looper; the ads of this stand-in load without a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;

public class MobileAds {
    /** Test-only setting of this stand-in: ad unit ids whose loads fail with "No fill". */
    public static final Set<String> failingAdUnitIds = new HashSet<>();

    private MobileAds() {}

    /**
     * Completes on the next main-looper turn with no adapter status; the real call starts the SDK
     * and its adapters.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
        });
    }

    /** Stand-in internal: runs the load of an ad unit on the main looper (onLoaded, or onFailed with an error). */
    public static void load(String adUnitId, Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError(1, "Invalid ad unit id.", AdError.UNDEFINED_DOMAIN));
            } else if (failingAdUnitIds.contains(adUnitId)) {
                onFailed.accept(new LoadAdError(3, "No fill.", AdError.UNDEFINED_DOMAIN));
            } else {
                onLoaded.run();
            }
        });
    }
}
