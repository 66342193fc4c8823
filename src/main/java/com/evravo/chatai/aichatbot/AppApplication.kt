/*
 * Shows app-open ads when the app comes back to the foreground, but only when the stored "consent"
 * flag is set and the "Ad_Remove_Count" flag is not. In that case onCreate creates an
 * AppOpenAdManager, passes it to AdManager.setup, registers this class for activity callbacks, and
 * adds a process lifecycle observer. onActivityStarted records the most recently started activity.
 * On the process ON_START event, that activity is passed to the manager when AdManager.isAdShow
 * allows it. The manager keeps at most one loaded ad and treats it as expired four hours after
 * loading. It tries the high, then medium, then all ad units, and reloads after each dismissal or
 * failed show.
 */
package com.evravo.chatai.aichatbot

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.text.format.DateUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import app.util.AdManager
import app.util.AppCheck
import app.util.AppLogger
import app.util.DebugConfig
import app.util.FBAnalytics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import java.util.Calendar
import java.util.Date

class AppApplication : Hilt_AppApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Simple class name, used as the prefix of every lifecycle log line.
     */
    private val tag = AppApplication::class.java.simpleName
    /**
     * Kept as a field so the same observer instance is added to the process lifecycle in onCreate;
     * it forwards each event, with this application, to the companion handler.
     */
    private val appLifecycleObserver = LifecycleEventObserver { source, event ->
        handleLifecycleEvent(this, source, event)
    }
    /**
     * Assigned in onCreate; reading it before then throws.
     */
    private lateinit var consentInformation: ConsentInformation

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so the secondary dex files are installed before
        // onCreate loads any classes from them.
        MultiDex.install(this)
    }

    /**
     * Read from preferences in onCreate; when true, no ad manager or observers are set up.
     */
    private var adRemoved = false

    /**
     * Stays null when consent is off or ads are removed, so showOpenAd and the ON_START branch do
     * nothing.
     */
    private var openAdManager: AppOpenAdManager? = null
    /**
     * Overwritten on every onActivityStarted and never cleared, so it holds the last started
     * activity, even one that has since stopped.
     */
    private var currentActivity: Activity? = null

    companion object {
        /**
         * Set in onCreate and passed to AdManager.setup.
         */
        private var instance: AppApplication? = null
        /**
         * Readable from anywhere, but only this class can assign it, which it does once in
         * onCreate.
         */
        var appHelper: PreferenceStore? = null
            private set

        /**
         * Only ON_START does work; the other events are just logged. Any exception from AdManager
         * or the show call is logged and swallowed, so an ad failure cannot crash the app on
         * resume.
         */
        private fun handleLifecycleEvent(app: AppApplication, source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (app.currentActivity != null) {
                        val activity = app.currentActivity
                        try {
                            AppLogger.logError(app.tag + " onMoveToForeground ON_START")
                            // AdManager makes the decision to show, from the current activity;
                            // this class keeps no interval or frequency rule of its own.
                            val isAdShow = AdManager.isAdShow(app.currentActivity)
                            AppLogger.logError(app.tag + " onMoveToForeground isAdShow " + isAdShow)
                            if (isAdShow) {
                                if (app.openAdManager != null) {
                                    if (app.openAdManager != null) {
                                        app.openAdManager!!.showAd(activity!!)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.logError(app.tag + " onMoveToForeground " + e)
                        }
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    AppLogger.logError(app.tag + " onMoveToForeground onAppInForeground")
                }
                Lifecycle.Event.ON_PAUSE -> {
                    AppLogger.logError(app.tag + " onMoveToForeground onAppInBackground")
                }
                Lifecycle.Event.ON_DESTROY -> {
                    AppLogger.logError(app.tag + " onMoveToForeground onAppDestroyed")
                }
                else -> {
                    AppLogger.logError(app.tag + " onMoveToForeground else " + event.toString())
                }
            }
        }
    }

    /**
     * If the activity is missing or finishing, the listener gets onAdSkipped at once. When no
     * manager exists, nothing is called and the listener gets no callback.
     */
    fun showOpenAd(activity: Activity?, onShowAdCompleteListener: OnShowAdCompleteListener) {
        if (activity == null || activity.isFinishing) {
            onShowAdCompleteListener.onAdSkipped()
        } else {
            if (openAdManager != null) {
                openAdManager!!.showAdWithListener(activity, onShowAdCompleteListener)
            }
        }
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /**
     * This is the only place currentActivity is written; it is registered only when ads are
     * enabled in onCreate.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {

    }

    /**
     * In debug builds, StrictMode is set up before super.onCreate so its policies also cover Hilt
     * and the startup work below.
     */
    override fun onCreate() {
        if (DebugConfig.isDebug()) {
            try {
                val builder = StrictMode.VmPolicy.Builder()
                builder.detectAll()
                builder.penaltyLog()
                StrictMode.setVmPolicy(builder.build())
            } catch (e: Exception) {
                AppLogger.logError("AppAdmob StrictMode setVmPolicy $e")
            }

            try {
                val builder = StrictMode.ThreadPolicy.Builder()
                builder.detectAll()
                builder.penaltyLog()
                // Disk reads and writes are allowed on the thread policy, so the preference reads
                // made here and during ad setup are not logged.
                builder.permitDiskReads()
                builder.permitDiskWrites()
                StrictMode.setThreadPolicy(builder.build())
            } catch (e: Exception) {
                AppLogger.logError("AppAdmob StrictMode setThreadPolicy $e")
            }
        }

        super.onCreate()


        AppCheck.initializeAppCheck(applicationContext)
        instance = this
        appHelper = PreferenceStore(applicationContext)
        // Missing keys are read as false by these checks, in which case ads stay enabled as long
        // as consent is set.
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        AppLogger.logError("AppAdmob adRemoveFlag  $adRemoved")

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        val status = consentInformation.consentStatus
        // Ads are gated on this stored flag; the UMP consentStatus read just above does not take
        // part in the decision.
        val canShowAds = AppPrefs.getInstance().getBoolean("consent")
        AppLogger.logError("AppAdmob, onCreate: $canShowAds")

        // Both conditions must hold. Otherwise no callbacks, manager or observer are registered
        // for the life of the process.
        if (canShowAds && !adRemoved) {
            registerActivityLifecycleCallbacks(this)
            // The manager exists before AdManager is set up with it.
            openAdManager = AppOpenAdManager()
            // instance was set a few lines above, so AdManager receives this application rather
            // than null.
            AdManager.setup(instance, openAdManager)
            // Added last, so ON_START handling only begins once the manager and activity tracking
            // are in place.
            ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        }
    }


    /**
     * A show attempt ends in onAdSkipped when no ad could be presented, onAdDismissed after the
     * user closes it, or onAdShowFailed when the SDK rejects it. A request made while an ad is
     * already showing gets none of these.
     */
    interface OnShowAdCompleteListener {
        fun onAdDismissed()
        fun onAdShowFailed()
        fun onAdSkipped()
    }

    class AppOpenAdManager() {
        /**
         * The single cached ad; it is cleared after each dismissal or failed show so it is shown
         * at most once.
         */
        private var ad: AppOpenAd? = null
        /**
         * Blocks overlapping loads, including the fallback chain, which resets it just before each
         * recursive call.
         */
        private var isLoading = false
        var isShowing = false
        /**
         * Epoch millis of the last successful load; 0 before any load, which has no effect because
         * ad is then null.
         */
        private var loadTime: Long = 0

        private fun isAdAvailable(): Boolean {
            return ad != null && wasLoadedWithin(4)
        }

        // A loaded ad is only used within the given number of hours after loading.
        private fun wasLoadedWithin(numHours: Long): Boolean {
            // Example: an ad loaded three hours ago gives 10,800,000 ms, which is below 4 ×
            // 3,600,000 = 14,400,000, so it is still usable; at five hours it is not.
            return Date().time - loadTime < numHours * DateUtils.HOUR_IN_MILLIS
        }

        /**
         * eCPMFloor chooses the ad unit: "high", "medium", or anything else for the all-floors
         * unit. A load is skipped while another is running or while a fresh ad is held.
         */
        fun loadAd(context: Context?, eCPMFloor: String) {
            if (context == null) return
            if (isLoading || isAdAvailable()) {
                AppLogger.logError("AppAdmob OpenAd unused ad or one is already loading")
                return
            }
            try {
                isLoading = true
                val request = AdManager.getAdRequest(context)
                // A new main-dispatcher scope is created on each call, so the SDK load and its
                // callbacks run on the main thread.
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    context?.let {
                        val defaultId = context.getString(R.string.GOOGLE_Admob_OpenAd_All)
                        val adUnitId = when (eCPMFloor) {
                            "high" -> context.resources.getString(R.string.GOOGLE_Admob_OpenAd_High)
                            "medium" -> context.resources.getString(R.string.GOOGLE_Admob_OpenAd_Medium)
                            else -> context.resources.getString(R.string.GOOGLE_Admob_OpenAd_All)
                        }
                        AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                AppLogger.logError("AppAdmob OpenAd onAdFailedToLoad " + loadAdError.message)
                                AppLogger.logError("AppAdmob OpenAd onAdFailedToLoad eCPMFloor $eCPMFloor")
                                isLoading = false
                                val bundle = Bundle()
                                // Fallback chain, for example: high fails, the event is logged
                                // with floor "high", and medium is loaded. If medium fails, all is
                                // loaded. If all fails, only the event is logged and the chain
                                // stops.
                                when (eCPMFloor) {
                                    "high" -> {
                                        loadAd(context, "medium")
                                        bundle.putString("eCPM_floor", "high")
                                    }
                                    "medium" -> {
                                        loadAd(context, "all")
                                        bundle.putString("eCPM_floor", "medium")
                                    }
                                    else -> bundle.putString("eCPM_floor", "all")
                                }
                                bundle.putString("error_reason", loadAdError.toString())
                                FBAnalytics.logEventWithParams(context, "ad_open_load_failed", bundle)
                            }

                            override fun onAdLoaded(ad: AppOpenAd) {
                                AppLogger.logError("AppAdmob OpenAd Ad was loaded. eCPMFloor $eCPMFloor")
                                // The ad is stored together with loadTime, which starts the
                                // four-hour window checked by isAdAvailable.
                                this@AppOpenAdManager.ad = ad
                                isLoading = false
                                loadTime = Date().time
                                FBAnalytics.logEvent(context, "ad_open_load")
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError("AppAdmob OpenAd loadAd")
            }
        }

        /**
         * Fire-and-forget variant used by the ON_START handler; it ignores every outcome.
         */
        fun showAd(activity: Activity) {
            if (activity.isFinishing) return
            showAdWithListener(activity, object : OnShowAdCompleteListener {
                override fun onAdDismissed() {}
                override fun onAdShowFailed() {}
                override fun onAdSkipped() {}
            })
        }

        fun showAdWithListener(activity: Activity?, onShowAdCompleteListener: OnShowAdCompleteListener) {
            if (activity == null || activity.isFinishing) {
                onShowAdCompleteListener.onAdSkipped()
                return
            }
            // Returns without calling the listener, so a caller waiting on it is not notified.
            if (isShowing) {
                AppLogger.logError("AppAdmob AppOpenAdManager The app open ad is already showing.")
                return
            } else if (!isAdAvailable()) {
                AppLogger.logError("AppAdmob AppOpenAdManager The app open ad is not ready yet.")
                onShowAdCompleteListener.onAdSkipped()
                loadAd(activity, "high")
                return
            }
            // The callback is attached before show so that dismissal and failure both clear the
            // ad, reset isShowing and trigger the next load.
            ad?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AppLogger.logError("AppAdmobAppOpenAdManager onAdClicked")
                    FBAnalytics.logEvent(activity, "ad_open_click")
                }

                override fun onAdDismissedFullScreenContent() {
                    AppLogger.logError("AppAdmobAppOpenAdManager Ad dismissed fullscreen content.")
                    ad = null
                    isShowing = false
                    // The same timestamp key is written on show, dismissal and failed show, so it
                    // records the latest ad-open event of any kind.
                    AppPrefs.getInstance().putLong("Ad_Open_Timestamp", Calendar.getInstance().timeInMillis)
                    onShowAdCompleteListener.onAdDismissed()
                    loadAd(activity, "high")
                    FBAnalytics.logEvent(activity, "ad_open_close")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AppLogger.logError("AppAdmob AppOpenAdManager" + adError.message)
                    ad = null
                    isShowing = false
                    val bundle = Bundle()
                    bundle.putString("error_reason", adError.toString())
                    FBAnalytics.logEventWithParams(activity, "ad_open_show_failed", bundle)
                    AppPrefs.getInstance().putLong("Ad_Open_Timestamp", Calendar.getInstance().timeInMillis)
                    onShowAdCompleteListener.onAdShowFailed()
                    loadAd(activity, "high")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    AppLogger.logError("AppAdmobAppOpenAdManager onAdImpression")
                    FBAnalytics.logEvent(activity, "ad_open_impression")
                }

                override fun onAdShowedFullScreenContent() {
                    AppLogger.logError("AppAdmob AppOpenAdManager Ad showed fullscreen content.")
                    AppPrefs.getInstance().putLong("Ad_Open_Timestamp", Calendar.getInstance().timeInMillis)
                    FBAnalytics.logEvent(activity, "ad_open_show")
                }
            })
            // Set before show, so a second ON_START while the ad is on screen returns at the
            // isShowing check instead of presenting again.
            isShowing = true
            ad?.show(activity)
        }
    }

}
