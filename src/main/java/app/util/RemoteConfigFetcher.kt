/*
 * Loads Firebase Remote Config for an Activity and copies selected values into shared static
 * fields and into AppPrefs. fetchRemoteConfig sets a one-hour minimum fetch interval and starts
 * fetchAndActivate; on completion, success or not, onFetchComplete runs applyAllRemoteValues. That
 * method applies general settings, then ad settings, then the purchase setting, each group in its
 * own try block so one group's failure does not stop the next. Every step first returns early if
 * the Activity is null or finishing.
 */
package app.util

import android.app.Activity
import android.text.TextUtils
import com.evravo.chatai.aichatbot.AppPrefs
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import purchase.AppPurchase

class RemoteConfigFetcher {
    companion object RemoteConfigLoader {

        /**
         * Within an hour of the last successful fetch, fetchAndActivate is served from cache
         * without a network request, so repeated calls mostly reapply the same values.
         */
        fun fetchRemoteConfig(activity: Activity?) {
            // A null or finishing Activity means no fetch at all, so the fields keep their
            // built-in or previously applied values.
            if (activity == null || activity.isFinishing) return
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            try {
                val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
                remoteConfig.setConfigSettingsAsync(configSettings)
                // Passing the Activity scopes the listener to it, so if the Activity stops before
                // the fetch completes the listener is dropped and no values are applied.
                remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
                    onFetchComplete(activity, remoteConfig, task)
                }
            } catch (e: Exception) {
                AppLogger.logError("RemoteConfig setFirebaseRemoteConfig $e")
            }
        }

        /**
         * Values are applied even after a failed fetch; getString then returns what was activated
         * earlier, or an empty string for keys never fetched and without defaults.
         */
        private fun onFetchComplete(activity: Activity?, remoteConfig: FirebaseRemoteConfig, task: Task<*>) {

            if (task.isSuccessful) {
                AppLogger.logError("RemoteConfig setFirebaseRemoteConfig Fetch  succeeded ${task.result}")
            } else {
                AppLogger.logError("RemoteConfig setFirebaseRemoteConfig Fetch  failed")
            }

            applyAllRemoteValues(activity, remoteConfig)

        }

        /**
         * The Activity is checked again because the fetch may finish after it began finishing;
         * each apply method repeats the check.
         */
        private fun applyAllRemoteValues(activity: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (activity == null || activity.isFinishing) return
            applyAppCommonsValues(activity, remoteConfig)
            checkBeforeAdMobValues(activity, remoteConfig)
            applyAdMobValues(activity, remoteConfig)
            checkAfterAdMobValues(activity, remoteConfig)
            checkBeforeInAppPurchaseValues(activity, remoteConfig)
            applyInAppPurchaseValues(activity, remoteConfig)
        }

        // Only checks the activity state; no values are read here.
        private fun checkBeforeAdMobValues(activity: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (activity == null || activity.isFinishing) return
        }

        // Only checks the activity state; no values are read here.
        private fun checkBeforeInAppPurchaseValues(activity: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (activity == null || activity.isFinishing) return
        }

        // Only checks the activity state; no values are read here.
        private fun checkAfterAdMobValues(activity: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (activity == null || activity.isFinishing) return
        }

        private fun applyInAppPurchaseValues(activity: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (activity == null || activity.isFinishing) return
            try {
                // The field is overwritten even with an empty value, but AppPrefs keeps its last
                // non-empty copy because the write below is skipped then.
                AppPurchase.purchasePopUpFrequency =
                    remoteConfig.getString("android_in_app_purchase_popup")

                if (!TextUtils.isEmpty(AppPurchase.purchasePopUpFrequency)) {
                    AppPrefs.getInstance().setString(
                        "android_in_app_purchase_popup",
                        AppPurchase.purchasePopUpFrequency
                    )
                    AppLogger.logError("RemoteConfig fetchInAppPurchaseValues purchasePopUpFrequency ${AppPurchase.purchasePopUpFrequency}")
                }
            } catch (e: Exception) {
                AppLogger.logError("RemoteConfig fetchInAppPurchaseValues $e")
            }
        }

        /**
         * Each of the four ad fields is assigned first and saved to AppPrefs under the same key
         * only when non-empty, so an empty remote value clears the field while the stored copy
         * keeps its last non-empty value.
         */
        private fun applyAdMobValues(context: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (context == null || context.isFinishing) return

            try {
                AdManager.interstitialAdTime =
                    remoteConfig.getString("android_admob_interstitial_time")
                AdManager.openAdTime = remoteConfig.getString("android_admob_open_ad_time")
                AdManager.nativeAdFrequency =
                    remoteConfig.getString("android_admob_native_frequency")
                AdManager.rewardAdType = remoteConfig.getString("android_admob_rewarded_type")


                if (!TextUtils.isEmpty(AdManager.interstitialAdTime)
                ) {
                    AppLogger.logError(
                        "RemoteConfig fetchAdMobValues interstitialAdTime "
                                + AdManager.interstitialAdTime
                    )

                    AppPrefs.getInstance().setString(
                        "android_admob_interstitial_time",
                        AdManager.interstitialAdTime
                    )
                }

                if (!TextUtils.isEmpty(AdManager.openAdTime)
                ) {
                    AppLogger.logError(
                        "RemoteConfig fetchAdMobValues openAdTime "
                                + AdManager.openAdTime
                    )

                    AppPrefs.getInstance().setString(
                        "android_admob_open_ad_time",
                        AdManager.openAdTime
                    )
                }

                if (!TextUtils.isEmpty(AdManager.nativeAdFrequency)) {
                    AppLogger.logError(
                        "RemoteConfig fetchAdMobValues nativeAdFrequency "
                                + AdManager.nativeAdFrequency
                    )

                    AppPrefs.getInstance().setString(
                        "android_admob_native_frequency",
                        AdManager.nativeAdFrequency
                    )
                }

                if (!TextUtils.isEmpty(AdManager.rewardAdType)) {
                    AppLogger.logError(
                        "RemoteConfig fetchAdMobValues rewardAdType "
                                + AdManager.rewardAdType
                    )

                    AppPrefs.getInstance().setString(
                        "android_admob_rewarded_type",
                        AdManager.rewardAdType
                    )

                }

            } catch (e: Exception) {
                AppLogger.logError("RemoteConfig fetchAdMobValues $e")
            }
        }

        /**
         * One try block covers all five settings, so if "call_limit" is empty or non-numeric,
         * toInt throws after apiKey is already applied, and both token limits and questionTemplate
         * keep their earlier values.
         */
        private fun applyAppCommonsValues(context: Activity?, remoteConfig: FirebaseRemoteConfig) {
            if (context == null || context.isFinishing) return

            try {

                AppConfig.AppConfigAccessor.apiKey =
                    remoteConfig.getString("api_key")

                if (!TextUtils.isEmpty(AppConfig.AppConfigAccessor.apiKey)) {
                    AppPrefs.getInstance().setString(
                        "api_key",
                        AppConfig.AppConfigAccessor.apiKey
                    )
                    // Only a marker is logged here, never the key value.
                    AppLogger.logError("RemoteConfig fetchAppCommonsValues apiKey")
                }

                // For example a remote "25" sets callLimit to 25 and stores "25" in AppPrefs;
                // "25.0" or an empty string throws NumberFormatException.
                AppConfig.AppConfigAccessor.callLimit =
                    remoteConfig.getString("call_limit").toInt()

                // An Int's text is never empty, so this branch runs whenever the parse above
                // succeeded; the same holds for both token checks below.
                if (!TextUtils.isEmpty(AppConfig.AppConfigAccessor.callLimit.toString())) {
                    AppPrefs.getInstance().setString(
                        "call_limit",
                        AppConfig.AppConfigAccessor.callLimit.toString()
                    )
                    AppLogger.logError("RemoteConfig fetchAppCommonsValues WishesTotal ${AppConfig.AppConfigAccessor.callLimit}")
                }

                // Same parse rule as call_limit: a failure here leaves maxTokensPaidUser and
                // questionTemplate unchanged.
                AppConfig.AppConfigAccessor.maxTokensFreeUser =
                    remoteConfig.getString("max_tokens_length_free_user").toInt()

                if (!TextUtils.isEmpty(AppConfig.AppConfigAccessor.maxTokensFreeUser.toString())) {
                    AppPrefs.getInstance().setString(
                        "max_tokens_length_free_user",
                        AppConfig.AppConfigAccessor.maxTokensFreeUser.toString()
                    )
                    AppLogger.logError("RemoteConfig fetchAppCommonsValues maxTokensFreeUser ${AppConfig.AppConfigAccessor.maxTokensFreeUser}")
                }

                AppConfig.AppConfigAccessor.maxTokensPaidUser =
                    remoteConfig.getString("max_tokens_length_paid_user").toInt()

                if (!TextUtils.isEmpty(AppConfig.AppConfigAccessor.maxTokensPaidUser.toString())) {
                    AppPrefs.getInstance().setString(
                        "max_tokens_length_paid_user",
                        AppConfig.AppConfigAccessor.maxTokensPaidUser.toString()
                    )
                    AppLogger.logError("RemoteConfig fetchAppCommonsValues maxTokensPaidUser ${AppConfig.AppConfigAccessor.maxTokensPaidUser}")
                }

                // Only the string is stored; nothing here checks that it is valid JSON.
                AppConfig.AppConfigAccessor.questionTemplate =
                    remoteConfig.getString("QuestionTemplate")

                if (!TextUtils.isEmpty(AppConfig.AppConfigAccessor.questionTemplate)) {
                    AppPrefs.getInstance().setString(
                        "QuestionTemplate",
                        AppConfig.AppConfigAccessor.questionTemplate
                    )
                    AppLogger.logError("RemoteConfig fetchAppCommonsValues questionTemplate ${AppConfig.AppConfigAccessor.questionTemplate}")
                }

            } catch (e: Exception) {
                AppLogger.logError("RemoteConfig fetchAppCommonsValues $e")
            }
        }
    }
}
