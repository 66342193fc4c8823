/*
 * Decides when ads are requested and shown, keeping its state in this process-wide object and in
 * prefs. setup fills the four remote-value strings from prefs, and initializeMobileSdk starts the
 * SDK once consent allows ads. loadBannerAds puts a fresh banner into a container.
 * loadInterstitialAd keeps at most one interstitial in interstitialAd, and isInterstitialLoading
 * blocks a second load while one is running. checkAndShowInterstitial shows that ad only after the
 * interval since the prefs timestamp has passed, then releases it and reloads after a close or a
 * failed show. isAdShow applies the same elapsed-time test to the app-open timestamp.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.evravo.chatai.aichatbot.AppApplication
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.UserMessagingPlatform

/**
 * Banner, interstitial and app-open timing. Ads are requested only while consent allows it and
 * ads were not removed by a purchase. A failed load steps its eCPM floor down high → medium → all,
 * as AppOpenAdManager does. Times are seconds, taken from the remote values (RemoteConfigFetcher),
 * else from the values it saved in prefs, else from the defaults here.
 */
object AdManager {
    /**
     * Fallback intervals in seconds, used when neither the remote string nor the saved pref parses
     * as a number.
     */
    private const val DEFAULT_INTERSTITIAL_SECONDS = 60L
    private const val DEFAULT_OPEN_AD_SECONDS = 30L
    /**
     * Prefs key for the millisecond time the last interstitial was shown or closed;
     * recordInterstitialShown writes it and checkAndShowInterstitial reads it.
     */
    private const val KEY_INTERSTITIAL_TIMESTAMP = "Ad_Interstitial_Timestamp"

    /**
     * Remote strings, empty until set; the two time values are parsed by seconds(), so a blank or
     * non-numeric one falls back to prefs and then to the default.
     */
    var interstitialAdTime: String = ""
    var openAdTime: String = ""
    var nativeAdFrequency: String = ""
    var rewardAdType: String = ""

    /**
     * The single ready interstitial; while it is non-null, loadInterstitialAd returns at once,
     * until checkAndShowInterstitial takes it for showing.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * True from the start of a load until either load callback runs, so repeated calls don't start
     * parallel loads.
     */
    private var isInterstitialLoading = false

    /** Restores the remote values saved by an earlier start until the next fetch replaces them. */
    fun setup(application: Application?, openAdManager: AppApplication.AppOpenAdManager?) {
        val prefs = AppPrefs.getInstance()
        // Fills only blank values, so a value assigned before setup runs is kept rather than
        // replaced by the saved one.
        if (interstitialAdTime.isEmpty()) interstitialAdTime = prefs.getString("android_admob_interstitial_time")
        if (openAdTime.isEmpty()) openAdTime = prefs.getString("android_admob_open_ad_time")
        if (nativeAdFrequency.isEmpty()) nativeAdFrequency = prefs.getString("android_admob_native_frequency")
        if (rewardAdType.isEmpty()) rewardAdType = prefs.getString("android_admob_rewarded_type")
        AppLogger.logError("AdManager setup openAdTime $openAdTime interstitialAdTime $interstitialAdTime")
    }

    /** The app-open ad may show once openAdTime has passed since the last one was shown or closed. */
    fun isAdShow(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || adsRemoved()) return false
        // Milliseconds since the stored app-open timestamp, compared with the interval in seconds
        // times 1000. For example, openAdTime "45" needs 45000 ms, and an unparsable value with no
        // saved number needs 30000 ms.
        val elapsed = System.currentTimeMillis() - AppPrefs.getInstance().getLong("Ad_Open_Timestamp")
        return elapsed >= seconds(openAdTime, "android_admob_open_ad_time", DEFAULT_OPEN_AD_SECONDS) * 1000
    }

    fun getAdRequest(context: Context): AdRequest {
        var builder = AdRequest.Builder()
        // Mediation extras are added through AppMediation, and the builder each call returns is
        // the one that is built.
        builder = AppMediation.setAdColonyAddNetworkExtrasBundle(builder)
        builder = AppMediation.setAppLovinAddNetworkExtrasBundle(builder)
        return builder.build()
    }

    /**
     * Called once consent lets ads be requested: stores that for the next start (AppApplication
     * wires the app-open ad from it), starts the SDK and preloads the given app-open ad manager.
     */
    fun initializeMobileSdk(activity: Activity, manager: AppApplication.AppOpenAdManager?) {
        AppPrefs.getInstance().setBoolean("consent", true)
        // The completion callback can run after the activity has closed or ads were removed, so
        // both are checked again before the app-open ad is preloaded at the high floor.
        MobileAds.initialize(activity) {
            AppLogger.logError("AdManager MobileAds initialized")
            if (!adsRemoved() && !activity.isFinishing) manager?.loadAd(activity, "high")
        }
    }

    fun loadBannerAds(activity: Activity, container: ViewGroup, eCPMFloor: String) {
        if (activity.isFinishing) return
        // When ads may not be requested, the container is hidden rather than left as empty space.
        if (adsRemoved() || !canRequestAds(activity)) {
            container.visibility = View.GONE
            return
        }
        // A new AdView is made on every call, including each retry; removeAllViews below drops the
        // previous one, so the container holds only the newest banner.
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        // Any floor other than "high" or "medium" uses the All unit, which matches nextFloor's
        // last step.
        adView.adUnitId = activity.getString(
            when (eCPMFloor) {
                "high" -> R.string.GOOGLE_Admob_Banner_High
                "medium" -> R.string.GOOGLE_Admob_Banner_Medium
                else -> R.string.GOOGLE_Admob_Banner_All
            }
        )
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                AppLogger.logError("AdManager Banner loaded eCPMFloor $eCPMFloor")
                FBAnalytics.logEvent(activity, "ad_banner_load")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AppLogger.logError("AdManager Banner onAdFailedToLoad ${loadAdError.message} eCPMFloor $eCPMFloor")
                // Retries with the next lower floor: a failed high load moves to medium, a failed
                // medium load moves to all, and a failed all load stops, so one call makes at most
                // three requests.
                nextFloor(eCPMFloor)?.let { loadBannerAds(activity, container, it) }
                FBAnalytics.logEventWithParams(activity, "ad_banner_load_failed", failure(eCPMFloor, loadAdError))
            }

            override fun onAdClicked() {
                FBAnalytics.logEvent(activity, "ad_banner_click")
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(getAdRequest(activity))
    }

    /** Keeps one interstitial ready; does nothing while one is held or loading. */
    fun loadInterstitialAd(context: Context, activity: Activity, eCPMFloor: String) {
        // These guards keep a single interstitial loading or held, so a call made while a load
        // runs simply returns.
        if (activity.isFinishing || interstitialAd != null || isInterstitialLoading) return
        if (adsRemoved() || !canRequestAds(context)) return
        // Set before the request; both load callbacks clear it.
        isInterstitialLoading = true
        val adUnitId = context.getString(
            when (eCPMFloor) {
                "high" -> R.string.GOOGLE_Admob_Interstitial_High
                "medium" -> R.string.GOOGLE_Admob_Interstitial_Medium
                else -> R.string.GOOGLE_Admob_Interstitial_All
            }
        )
        InterstitialAd.load(context, adUnitId, getAdRequest(context), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                AppLogger.logError("AdManager Interstitial loaded eCPMFloor $eCPMFloor")
                interstitialAd = ad
                isInterstitialLoading = false
                FBAnalytics.logEvent(context, "ad_interstitial_load")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AppLogger.logError("AdManager Interstitial onAdFailedToLoad ${loadAdError.message} eCPMFloor $eCPMFloor")
                // Cleared before the retry below, because otherwise that retry's own guard would
                // return at once and the floor chain would stop.
                isInterstitialLoading = false
                nextFloor(eCPMFloor)?.let { loadInterstitialAd(context, activity, it) }
                FBAnalytics.logEventWithParams(context, "ad_interstitial_load_failed", failure(eCPMFloor, loadAdError))
            }
        })
    }

    /** Starts the interstitial interval now (app start, or an interstitial shown or closed). */
    fun recordInterstitialShown(context: Context) {
        AppPrefs.getInstance().putLong(KEY_INTERSTITIAL_TIMESTAMP, System.currentTimeMillis())
    }

    /**
     * Shows the held interstitial once interstitialAdTime has passed since the last one; without
     * a held ad it loads one for a later call.
     */
    fun checkAndShowInterstitial(context: Context, activity: Activity) {
        if (activity.isFinishing || adsRemoved()) return
        val ad = interstitialAd
        // With no ad held, a load starts at the high floor and nothing is shown on this call; a
        // later call can show the ad once it has loaded.
        if (ad == null) {
            loadInterstitialAd(context, activity, "high")
            return
        }
        val elapsed = System.currentTimeMillis() - AppPrefs.getInstance().getLong(KEY_INTERSTITIAL_TIMESTAMP)
        // For example, interstitialAdTime "60" with a timestamp 45 s old gives 45000 < 60000, so
        // nothing is shown and the held ad is kept for a later call.
        if (elapsed < seconds(interstitialAdTime, "android_admob_interstitial_time", DEFAULT_INTERSTITIAL_SECONDS) * 1000) {
            AppLogger.logError("AdManager Interstitial interval not passed")
            return
        }
        // Released before show, so the ad is used only once and the reload after a dismissal or a
        // failed show gets past loadInterstitialAd's null check.
        interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Stamped both when the ad is shown and when it is closed, so the next interval
                // runs from the moment the user closes the ad.
                recordInterstitialShown(activity)
                FBAnalytics.logEvent(activity, "ad_interstitial_show")
            }

            override fun onAdDismissedFullScreenContent() {
                recordInterstitialShown(activity)
                FBAnalytics.logEvent(activity, "ad_interstitial_close")
                loadInterstitialAd(context, activity, "high")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AppLogger.logError("AdManager Interstitial failed to show ${adError.message}")
                // A failed show leaves the timestamp unchanged, so the next ad can be shown as
                // soon as it has loaded.
                loadInterstitialAd(context, activity, "high")
            }

            override fun onAdClicked() {
                FBAnalytics.logEvent(activity, "ad_interstitial_click")
            }
        }
        ad.show(activity)
    }

    private fun adsRemoved(): Boolean = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")

    private fun canRequestAds(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    /**
     * Steps the floor down for retries; after "all", or for an unknown floor, it returns null,
     * which ends the retry chain.
     */
    private fun nextFloor(eCPMFloor: String): String? = when (eCPMFloor) {
        "high" -> "medium"
        "medium" -> "all"
        else -> null
    }

    /**
     * Analytics parameters for a failed load: the floor that was tried and the error's string
     * form.
     */
    private fun failure(eCPMFloor: String, loadAdError: LoadAdError): Bundle {
        val bundle = Bundle()
        bundle.putString("eCPM_floor", eCPMFloor)
        bundle.putString("error_reason", loadAdError.toString())
        return bundle
    }

    // Remote value, else the value saved in prefs, else the default; in seconds.
    private fun seconds(remote: String, prefKey: String, default: Long): Long =
        remote.toLongOrNull() ?: AppPrefs.getInstance().getString(prefKey).toLongOrNull() ?: default

}
