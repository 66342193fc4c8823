/*
 * Hosts the app's main screen: it inflates the layout, wires the bottom navigation to the nav
 * host, runs the consent check that decides whether banner ads may load, signs the device in or
 * pushes its usage count to Firestore, and shows the usage counter in the header. The adsRemoved
 * flag is read from prefs early in onCreate and then steers the banner, the interstitial and the
 * header. consentInformation must be assigned before requestConsentInfo runs. A global layout
 * listener reports keyboard changes back through onKeyboardVisibilityChanged, which hides or shows
 * the bottom bar.
 */
package com.evravo.chatai.aichatbot.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.binding.ActivityMainBinding
import app.util.AdManager
import app.util.AppConfig
import app.util.AppLogger
import app.util.FBAnalytics
import app.util.FBAuth
import app.util.FirestoreDatabase
import app.util.NetworkUtils
import app.util.RemoteConfigFetcher
import app.util.setupStatusBar
import app.util.startActivityWithExtras
import com.evravo.chatai.aichatbot.AppApplication
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.profile.ProfileActivity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import listener.KeyboardVisibilityListener
import purchase.AppPurchase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements KeyboardVisibilityListener so that it can pass itself to attachKeyboardListener and
 * receive keyboard show and hide events.
 */
class MainActivity : HiltMainActivity(), KeyboardVisibilityListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    /**
     * Assigned in onCreate before requestConsentInfo and loadBannerAd read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Stays false until loadAdRemoveFlag runs. When true, the banner stays hidden, no interstitial
     * is loaded and the header shows the unlimited label.
     */
    private var adsRemoved = false
    /**
     * Lets loadBannerAd run its body once per activity instance, even though both the consent
     * callback and the immediate check in requestConsentInfo can call it.
     */
    private val adsInitStarted = AtomicBoolean(false)

    private var tag="UMPConsentAD"
    private companion object {
        const val BASE_DP = 100
        const val EXTRA_DP = 48
        /**
         * 100 + 48 = 148 dp. At a density of 2.0 this becomes 296 px in onGlobalLayout.
         */
        const val KEYBOARD_THRESHOLD_DP = BASE_DP + EXTRA_DP
    }



    private fun showOverlayPermissionDialog() {
        // The dialog appears only while the overlay permission is missing. OK opens the system
        // overlay settings page for this package with request code 0.
        if (!Settings.canDrawOverlays(this)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.str_draw_over_other))
            builder.setMessage(getString(R.string.str_draw_over_other_desc))
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.str_ok)) { dialog, _ ->
                dialog.dismiss()
                this.startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${this.packageName}")
                    ), 0
                )
            }
            builder.setNegativeButton(getString(R.string.str_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            builder.create().show()
        }

    }

    private fun loadAdRemoveFlag() {
        adsRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
    }

    private fun loadBannerAd() {
        // getAndSet returns the old value, so only the first call sees false and continues; every
        // later call returns here.
        if (adsInitStarted.getAndSet(true)) return  // skip if already started

        val manager = AppApplication.AppOpenAdManager()
        AdManager.initializeMobileSdk(this@MainActivity, manager)

        try {
            // The banner loads only when consent is OBTAINED or NOT_REQUIRED. Any other status
            // leaves the container as it was, which is GONE from onCreate.
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED || consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                if (adsRemoved) {
                    binding.adContainerView.visibility = View.GONE
                } else {
                    binding.adContainerView.visibility = View.VISIBLE
                    AdManager.loadBannerAds(this@MainActivity, binding.adContainerView, "high")
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged and is not rethrown, so the consent callback cannot
            // crash the activity.
            Log.e("BannerAd Exception", e.toString())
        }
    }


    private fun setupProfileClick() {
        binding.headerMain.lyProfile.setOnClickListener {
            startActivityWithExtras(ProfileActivity::class.java, null)
        }
    }

    private fun attachKeyboardListener(listener: KeyboardVisibilityListener) {
        // The first child of the content frame is the root view that setContentView installed from
        // the binding.
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(root, listener))
    }

    /**
     * A nested class rather than an inner one, so it holds no activity reference of its own. It
     * still reads KEYBOARD_THRESHOLD_DP from the companion.
     */
    private class KeyboardLayoutListener(
        private val view: View,
        private val listener: KeyboardVisibilityListener
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private val visibleFrame = Rect()
        /**
         * Starts as false, so a first layout with the keyboard closed sends no event.
         */
        private var keyboardShown = false

        override fun onGlobalLayout() {
            val keyboardThresholdPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                KEYBOARD_THRESHOLD_DP.toFloat(),
                view.resources.displayMetrics
            ).toInt()

            val heightDiff: Int
            view.getWindowVisibleDisplayFrame(visibleFrame)
            // For example, a root height of 2400 with a visible frame from 0 to 1500 gives a diff
            // of 900. That is at least 296, so the keyboard counts as shown. A frame from 80 to
            // 2280 gives 200, so it counts as hidden.
            heightDiff = view.rootView.height - (visibleFrame.bottom - visibleFrame.top)
            val isNowKeyboard = heightDiff >= keyboardThresholdPx

            // The listener is called only when the state flips. Repeated layouts in the same state
            // just log.
            if (isNowKeyboard != keyboardShown) {
                keyboardShown = isNowKeyboard
                // true means the keyboard is up, and onKeyboardVisibilityChanged(true) hides the
                // bottom navigation.
                listener.onKeyboardVisibilityChanged(keyboardShown)
            } else {
                AppLogger.logError("Keyboard stateIgnoring global layout change...")
            }
        }
    }


    private fun setupBottomNavigation() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        navController = navHostFragment.navController

        val bottomNav = binding.navView
        NavigationUI.setupWithNavController(bottomNav, navController)
    // The flag defaults to true and is set to false right after the first attempt, whatever the
    // user picks, so the prompt is offered only once.
    if (AppPrefs.getInstance().getBoolean("allowOverlayPermission", true)){
            showOverlayPermissionDialog()
            AppPrefs.getInstance().setBoolean("allowOverlayPermission", false)
        }
    }

    private fun updateWishesUi() {
        // Both counts are stored as strings. When nothing is saved yet, they fall back to the
        // current AppConfig counters.
        val wishesUsed = AppPrefs.getInstance().getString("wishesUsed", AppConfig.callCounter.toString())
        val callLimit = AppPrefs.getInstance().getString("call_limit", AppConfig.callLimit.toString())
        if (adsRemoved) {
            binding.headerMain.tvWishesUnlimited.visibility = View.VISIBLE
            binding.headerMain.tvWishesUsed.visibility = View.GONE
            binding.headerMain.tvWishesTotal.visibility = View.GONE
            binding.headerMain.tvDash.visibility = View.GONE
        } else {
            binding.headerMain.tvWishesUnlimited.visibility = View.GONE
            binding.headerMain.tvWishesUsed.visibility = View.VISIBLE
            binding.headerMain.tvWishesTotal.visibility = View.VISIBLE
            binding.headerMain.tvDash.visibility = View.VISIBLE
            binding.headerMain.tvWishesUsed.text = wishesUsed
            binding.headerMain.tvWishesTotal.text = callLimit
            // This runs on every onResume. setOnClickListener replaces the earlier listener, so
            // taps never stack. Each tap logs "wish_click" and opens the purchase sheet.
            binding.headerMain.lyUsage.setOnClickListener { view ->
                FBAnalytics.logEvent(this@MainActivity, "wish_click")
                AppPurchase.openInAppPurchaseBottomFragment(this@MainActivity)
            }

        }
    }

    private fun registerDeviceId() {
        // ANDROID_ID is read and saved to prefs each time this runs, before the sign-in branch
        // uses it.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        AppPrefs.getInstance().setString("device_id", deviceId)
        val userDocumentId = AppPrefs.getInstance().getString("user_document_id")
        AppLogger.logError("userDocumentId  = $userDocumentId")
        AppLogger.logError("Device Id  = $deviceId")


        // Until IS_ANNONYMOUS_LOGIN is set, the device signs in anonymously with its ID. After
        // that, users who are not ad-free have their wishes count pushed to their Firestore user
        // document.
        if (!AppPrefs.getInstance().getBoolean("IS_ANNONYMOUS_LOGIN")) {
            FBAuth.signInAnonymousUser(this@MainActivity, deviceId)
        } else {
            if (!adsRemoved) {
                val wishes = AppPrefs.getInstance()
                    .getString("wishesUsed", AppConfig.callCounter.toString())

                val data = hashMapOf<String, Any>("wishes_used" to wishes)
                FirestoreDatabase.updateUser(data, userDocumentId)

            }
        }
    }

    private fun requestConsentInfo() {
        // Forces the EEA debug geography for the listed test device hash, so the consent form can
        // be exercised outside the EEA.
        val debugSettings = ConsentDebugSettings.Builder(this)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
            .build()
        val params: ConsentRequestParameters =
            ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build()
        // The update is asynchronous. On success the form is shown if needed, and the banner loads
        // once canRequestAds is true. On failure only a warning is logged.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this@MainActivity) { loadAndShowError: FormError? ->
                    if (loadAndShowError != null) {
                        Log.w(
                            tag, String.format(
                                "%s: %s",
                                loadAndShowError.errorCode,
                                loadAndShowError.message
                            )
                        )
                    }
                    if (consentInformation.canRequestAds()) {
                        loadBannerAd()
                    }
                }
            },
            { requestConsentError: FormError ->
                Log.w(
                    tag, String.format(
                        "%s: %s",
                        requestConsentError.errorCode,
                        requestConsentError.message
                    )
                )
            })

        // canRequestAds reflects consent saved in earlier sessions, so returning users get the
        // banner without waiting for the update. The guard in loadBannerAd stops the callback from
        // starting it a second time.
        if (consentInformation.canRequestAds()) {
            loadBannerAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before requestConsentInfo, which reads this field straight away.
        consentInformation = UserMessagingPlatform.getConsentInformation(this@MainActivity)
        loadAdRemoveFlag()
        setupStatusBar(this)

        // The banner container stays hidden until a consent check makes it visible.
        binding.adContainerView.visibility = View.GONE
        setupBottomNavigation()
        requestConsentInfo()
        setupProfileClick()
        attachKeyboardListener(this@MainActivity)
        // Device registration happens only when a network is available; otherwise it waits for the
        // next onCreate.
        if (NetworkUtils.isNetworkAvailable(this@MainActivity)) {
            registerDeviceId()
        }
        RemoteConfigFetcher.fetchRemoteConfig(this@MainActivity)

        // Repeats the consent check from loadBannerAd but calls loadBannerAds directly, without
        // going through the adsInitStarted guard.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED || consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            if (adsRemoved) {
                binding.adContainerView.visibility = View.GONE
            } else {
                binding.adContainerView.visibility = View.VISIBLE
                AdManager.loadBannerAds(this@MainActivity, binding.adContainerView, "high")
            }
        }
        if (!adsRemoved) {

            // Only users who are not ad-free record an interstitial showing and start loading one.
            AdManager.recordInterstitialShown(this@MainActivity)
            AdManager.loadInterstitialAd(this@MainActivity,this@MainActivity, "high",)
        } else {
            binding.adContainerView.visibility = View.GONE
        }
        AppPurchase.incrementPurchasePopupCounter(this@MainActivity)
        AppPurchase.checkInAppPurchase(0,this@MainActivity, null)

    }

    override fun onResume() {
        super.onResume()
        // Fetches remote config again on every resume, then rebuilds the header from the stored
        // counts so that it shows the latest values.
        RemoteConfigFetcher.fetchRemoteConfig(this@MainActivity)
        updateWishesUi()
    }


    /**
     * Called by KeyboardLayoutListener only on transitions. It hides the bottom navigation while
     * the keyboard is up.
     */
    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        if (keyboardVisible) {
            // When keyboard is shown
            binding.navView.visibility = View.GONE
        } else {
            // When keyboard is hidden
            binding.navView.visibility = View.VISIBLE
        }
    }

}
