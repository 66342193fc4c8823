/*
 * Runs a one-time in-app purchase of a single premium product through the Play Billing library,
 * and records ownership in AppPrefs under "Ad_Remove_Count" and "subscription_product_id". A
 * caller starts with checkInAppPurchase, which stores the activity, the callback and an option
 * code in shared companion state. It then reuses or connects a BillingClient, and either fetches
 * product details and launches the billing flow, or queries existing purchases. Every purchase
 * result flows into handlePurchases, which checks the signature, acknowledges the purchase and
 * updates the prefs. A separate counter in AppPrefs decides when showPurchasePopup opens the
 * purchase bottom sheet.
 */
package purchase

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import java.io.IOException
import java.util.Locale
import app.util.AppLogger
import app.util.FBAnalytics
import app.util.TextChecks

/**
 * Holds all of its state and logic in the companion object, so there is a single billing client,
 * activity and callback for the whole process; each new caller replaces the previous one's.
 */
class AppPurchase {
    companion object {
        /**
         * Rebuilt by checkInAppPurchase whenever it cannot reuse a ready client for options 1 or
         * 2, so a held reference may point to an older, replaced client.
         */
        var billingClient: BillingClient? = null
        /**
         * Set only by checkInAppPurchase and used by every later billing callback for strings,
         * toasts and analytics; it stays referenced until the next call replaces it.
         */
        private var activity: Activity? = null
        /**
         * The single receiver of price, error, pending and success events; when it is null those
         * events are silently dropped.
         */
        private var listener: PurchaseCallback? = null
        /**
         * Option code from the caller: 1 and 2 fetch product details (only 2 launches the flow),
         * other values query owned purchases, and 3 is set internally once a billing flow has been
         * launched.
         */
        private var purchaseOption = 0
        /**
         * Assigned only inside showPurchasePopup; reading it before that call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var purchasePopUpFrequency: String
        /**
         * Receives the outcome of a launched billing flow and of purchases the library reports
         * later, and sends each result code to its own path: handle, re-query, cancel message or
         * error message.
         */
        private val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>? ->
                AppLogger.logger.logError("AppPurchase PurchasesUpdatedListener responseCode " + billingResult.responseCode)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    handlePurchases(purchases)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    AppLogger.logger.logError(
                        "AppPurchase PurchasesUpdatedListener responseCode ITEM_ALREADY_OWNED " + billingResult.responseCode
                    )
                    // Already owning the item is not treated as an error: owned in-app purchases
                    // are re-queried, so ownership is restored through the same handlePurchases
                    // path.
                    billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { billingResult, queryPurchases ->
                        onQueryPurchases(
                            billingResult,
                            queryPurchases
                        )
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    AppLogger.logger.logError("AppPurchase PurchasesUpdatedListener responseCode USER_CANCELED " + billingResult.responseCode)
                    listener?.showMessage(activity?.getString(R.string.purchase_canceled))
                    FBAnalytics.logEvent(activity, "subscription_in_app_canceled")
                } else {
                    AppLogger.logger.logError("AppPurchase PurchasesUpdatedListener responseCode else " + billingResult.responseCode)
                    // Because getString is called through a null-safe call, a null activity makes
                    // the prefix the literal text "null" rather than throwing.
                    val message =
                        activity?.getString(R.string.error_title) + ": " + billingResult.debugMessage
                    listener?.showMessage(message)
                    val bundle = Bundle()
                    bundle.putString("error_reason", billingResult.toString())
                    FBAnalytics.logEventWithParams(activity, "subscription_in_app_failed", bundle)
                }
            }

        /**
         * Called after acknowledgePurchase completes; a failed acknowledgement turns ownership
         * off, and onPurchased fires only when purchaseOption is 3, meaning the purchase came from
         * a billing flow launched in this session.
         */
        var acknowledgeListener = AcknowledgePurchaseResponseListener { ackPurchase: BillingResult ->
            AppLogger.logger.logError("AppPurchase ackPurchase responseCode " + ackPurchase.responseCode)
            if (ackPurchase.responseCode == BillingClient.BillingResponseCode.OK) {
                AppPrefs.getInstance().setBoolean("Ad_Remove_Count", true)
                AppLogger.logger.logError("AppPurchase ackPurchase purchaseOption $purchaseOption")
                if (purchaseOption == 3) {
                    listener?.onPurchased()
                }
            } else {
                AppPrefs.getInstance().setBoolean("Ad_Remove_Count", false)
            }
        }
            /**
             * Callers outside the companion can read this listener but cannot swap it.
             */
            private set

        /**
         * Unlike onQueryPurchasesResponse, an empty result here leaves the stored ownership flags
         * untouched.
         */
        private fun onQueryPurchases(billingResult: BillingResult, queryPurchases: List<Purchase>) {
            AppLogger.logger.logError("AppPurchase PurchasesUpdatedListener queryPurchasesAsync responseCode " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (queryPurchases.size > 0) {
                    handlePurchases(queryPurchases)
                }
            }
        }

        /**
         * Walks every purchase and branches on its state for the premium product; any exception
         * ends the whole loop, so purchases after the failing one are not processed.
         */
        private fun handlePurchases(purchases: List<Purchase>) {
            try {
                AppLogger.logger.logError("AppPurchase handlePurchases purchases.size " + purchases.size)
                // Overwritten for each purchase that lists products, so the value saved below is
                // the first product of the purchase currently being handled; for products ["a",
                // "premium"], "a" is stored.
                var productId = ""
                for (purchase in purchases) {
                    AppLogger.logger.logError("AppPurchase handlePurchases getProducts " + purchase.products.size)
                    if (purchase.products.size > 0) {
                        for (i in purchase.products.indices) {
                            if (i == 0) {
                                productId = purchase.products[i]
                            }
                            AppLogger.logger.logError("AppPurchase handlePurchases productId " + purchase.products[i])
                        }
                    }
                    AppLogger.logger.logError("AppPurchase handlePurchases purchaseState " + purchase.purchaseState)
                    AppLogger.logger.logError("AppPurchase handlePurchases acknowledged " + purchase.isAcknowledged)

                    // Matches only purchases whose product list contains the premium id;
                    // lowercasing leaves this all-lowercase id unchanged.
                    if (purchase.products.contains("com.evravo.chatai.aichatbot.premium".lowercase(Locale.getDefault())) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        AppLogger.logger.logError("AppPurchase handlePurchases PURCHASED ")
                        // Ownership is recorded only when the signed JSON verifies against the
                        // licensing key.
                        val isValidSignature = verifySignature(purchase.originalJson, purchase.signature)
                        if (isValidSignature) {
                            AppPrefs.getInstance().setString(
                                "subscription_product_id", productId
                            )
                            // Unacknowledged purchases get their prefs flag from
                            // acknowledgeListener once the acknowledgement completes, not here.
                            if (!purchase.isAcknowledged) {
                                AppLogger.logger.logError("AppPurchase handlePurchases isAcknowledged " + purchase.isAcknowledged)
                                val params =
                                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                                billingClient?.acknowledgePurchase(params, acknowledgeListener)
                            } else {
                                AppLogger.logger.logError("AppPurchase handlePurchases isAcknowledged " + purchase.isAcknowledged)
                                AppPrefs.getInstance().setBoolean("Ad_Remove_Count", true)
                                // An already acknowledged purchase reports success to the user
                                // only when the caller asked for a purchase (option 2); for a
                                // plain ownership check it just restores the flag.
                                if (purchaseOption == 2) {
                                    Toast.makeText(
                                        activity, activity?.getString(
                                            R.string.item_purchased
                                        ), Toast.LENGTH_SHORT
                                    ).show()
                                    listener?.onPurchased()
                                }
                            }
                        } else {
                            AppLogger.logger.logError("AppPurchase handlePurchases verifyValidSignature not")
                            // A failed signature stops processing, so later purchases in the same
                            // list are skipped.
                            break
                        }
                    } else if (purchase.products
                            .contains("com.evravo.chatai.aichatbot.premium".lowercase(Locale.getDefault())) && purchase.purchaseState == Purchase.PurchaseState.PENDING
                    ) {
                        AppLogger.logger.logError("AppPurchase handlePurchases PENDING ")
                        val message =
                            activity?.getString(R.string.purchase_pending_please_complete_transaction)
                        listener?.showPending(message)
                    } else if (purchase.products
                            .contains("com.evravo.chatai.aichatbot.premium".lowercase(Locale.getDefault())) && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE
                    ) {
                        AppLogger.logger.logError("AppPurchase handlePurchases UNSPECIFIED_STATE ")
                        // An unknown state clears both ownership prefs and is reported through
                        // showPending with the unknown-status text.
                        listener?.showUnspecifiedState(true)
                        AppPrefs.getInstance().setString("subscription_product_id", "")
                        AppPrefs.getInstance().setBoolean("Ad_Remove_Count", false)
                        val message = activity?.getString(R.string.purchase_status_unknown)
                        listener?.showPending(message)
                    } else {
                        AppLogger.logger.logError("AppPurchase handlePurchases else")
                    }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("AppPurchase handlePurchases  " + e)
            }
        }

        /**
         * Asks the library for details of the premium in-app product; onProductDetailsResponse
         * then shows its price and, for option 2, launches the purchase.
         */
        private fun initiatePurchase() {
            val subscriptionList: List<QueryProductDetailsParams.Product> = listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("com.evravo.chatai.aichatbot.premium")
                    .setProductType("inapp").build()
            )
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subscriptionList).build()
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                onProductDetailsResponse(
                    billingResult,
                    productDetailsList
                )
            }
        }

        /**
         * On success, handles each returned product: it always reports the one-time price, and for
         * option 2 it also builds and launches the billing flow. An empty list or a failed query
         * goes to showError instead.
         */
        private fun onProductDetailsResponse(
            billingResult: BillingResult,
            productDetailsList: MutableList<ProductDetails>
        ) {
            AppLogger.logger.logError("AppPurchase initiatePurchase queryProductDetailsAsync responseCode " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                var message: String
                if (productDetailsList.size > 0) {
                    for (i in productDetailsList.indices) {
                        val productDetails = productDetailsList[i]
                        try {
                            val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
                            if (oneTimePurchaseOfferDetails != null) {
                                AppLogger.logger.logError("AppPurchase initiatePurchase getFormattedPrice " + oneTimePurchaseOfferDetails.formattedPrice)
                                AppLogger.logger.logError("AppPurchase initiatePurchase getPriceCurrencyCode " + oneTimePurchaseOfferDetails.priceCurrencyCode)
                                // Runs for option 1 and option 2 alike, so option 1 only fetches
                                // and displays the price.
                                listener?.showPrice(oneTimePurchaseOfferDetails.formattedPrice)
                            }
                        } catch (e: java.lang.Exception) {
                            AppLogger.logger.logError("AppPurchase initiatePurchase $e")
                        }

                        try {
                            AppLogger.logger.logError("AppPurchase initiatePurchase queryProductDetailsAsync purchaseOption $purchaseOption")
                            if (purchaseOption == 2) {
                                var offerToken = ""
                                try {
                                    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                                    if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                                        // Keeps the last offer's token; with no subscription
                                        // offers the token stays empty.
                                        for (offerDetails in subscriptionOfferDetails) {
                                            offerToken = offerDetails.offerToken
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    AppLogger.logger.logError("AppPurchase initiatePurchase  getSubscriptionOfferDetails $e")
                                }

                                // With an empty or invalid token the params are built from the
                                // product details alone, because no offer token is attached.
                                val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> = listOf(
                                    if (TextChecks.isInvalidString(offerToken)) BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build() else BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                                        .setOfferToken(offerToken)
                                        .build()
                                )
                                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
                                // A null activity throws here and is caught below, so no flow is
                                // launched and purchaseOption keeps the value 2.
                                billingClient?.launchBillingFlow(activity!!, billingFlowParams)
                                AppLogger.logger.logError("AppPurchase initiatePurchase  launchBillingFlow")
                                // Switching to 3 stops later products in the same list from
                                // launching a second flow, and lets acknowledgeListener call
                                // onPurchased.
                                purchaseOption = 3
                            }
                        } catch (e: Exception) {
                            AppLogger.logger.logError("AppPurchase initiatePurchase  launchBillingFlow $e")
                        }
                    }
                } else {
                    // toString on a null result from a missing activity yields the text "null".
                    message = activity?.getString(R.string.purchase_item_not_found).toString()
                    listener?.showError(message)
                }
            } else {
                val message =
                    activity?.getString(R.string.error_title) + ": " + billingResult.debugMessage
                listener?.showError(message)
            }
        }

        // Checks the purchase data against the app's public licensing key
        private fun verifySignature(
            signedData: String,
            signature: String
        ): Boolean {
            try {
                val base64Key =
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY"
                // Any IOException from the check counts as an invalid signature.
                return PurchaseSecurity.verifyPurchase(base64Key, signedData, signature)
            } catch (e: IOException) {
                return false
            }
        }

        /**
         * Opens the purchase sheet once the stored counter exceeds the configured frequency, and
         * does nothing while the premium flag is set.
         */
        fun showPurchasePopup(activity: AppCompatActivity?) {
            if (activity == null || activity.isFinishing()) {
                return
            }
            try {
                // Owners get the counter parked at -1, so it restarts from there if ownership is
                // later cleared.
                if (AppPrefs.getInstance().getBoolean("Ad_Remove_Count")) {
                    AppPrefs.getInstance().setInt("purchase_popup_counter", -1)
                } else {
                    purchasePopUpFrequency = AppPrefs.getInstance().getString(
                        "android_in_app_purchase_popup", "7"
                    )
                    val purchasePopUpCounter =
                        AppPrefs.getInstance().getInt("purchase_popup_counter", 1)
                    AppLogger.logger.logError("AppPurchase  purchasePopUpCounter: $purchasePopUpCounter")
                    // With the default frequency "7", the sheet opens when the counter reaches 8,
                    // and the counter is reset to 1. A non-numeric frequency throws
                    // NumberFormatException, which the catch below logs.
                    if (purchasePopUpCounter > purchasePopUpFrequency.toInt()) {
                        openInAppPurchaseBottomFragment(activity)
                        AppPrefs.getInstance().setInt("purchase_popup_counter", 1)
                    }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("AppPurchase  checkInAppPurchaseBottomFragment: $e")
            }
        }

        fun openInAppPurchaseBottomFragment(
            activity: FragmentActivity
        ) {
            if (activity.isFinishing) {
                return
            }
            try {
                val fragmentManager = activity.supportFragmentManager
                val bottomSheetFragment: DialogFragment = InAppPurchaseBottomFragment()
                // The tag identifies the sheet in the fragment manager; exceptions from showing
                // it, such as calling after state has been saved, are caught and logged.
                bottomSheetFragment.show(fragmentManager, "InAppPurchaseBottomFragment")
            } catch (e: Exception) {
                AppLogger.logger.logError("AppPurchase openInAppPurchaseBottomFragment  $e")
            }
        }

        /**
         * Counts one step toward the next purchase popup for non-owners; it is paired with
         * showPurchasePopup, which reads and resets the same key.
         */
        fun incrementPurchasePopupCounter(activity: AppCompatActivity?) {
            if (activity == null || activity.isFinishing()) {
                return
            }
            if (AppPrefs.getInstance().getBoolean("Ad_Remove_Count")) {
                AppPrefs.getInstance().setInt("purchase_popup_counter", -1)
            } else {
                // Starting from the default of 1, the first call stores 2, and with frequency 7
                // the seventh call brings it to 8. From a parked -1, nine calls are needed to
                // reach 8.
                val count = AppPrefs.getInstance().getInt("purchase_popup_counter", 1) + 1
                AppPrefs.getInstance().setInt("purchase_popup_counter", count)
            }
        }

        /**
         * Entry point for every billing action: it validates the caller, replaces the shared
         * activity, callback and option, then either reuses a ready client or builds and connects
         * a new one.
         */
        fun checkInAppPurchase(
            option: Int,
            activity: Activity?,
            callback: PurchaseCallback?
        ) {
            // The guard reads the previous option, not the new one: while it is still 0, a null
            // callback is allowed; after any earlier call, a callback is required.
            if (purchaseOption == 0) {
                if (activity == null || activity.isFinishing) {
                    return
                }
            } else {
                if (callback == null || activity == null || activity.isFinishing) {
                    return
                }
            }
            this.activity = activity
            this.listener = callback
            purchaseOption = option
            AppLogger.logger.logError("AppPurchase checkInAppPurchase purchaseOption $purchaseOption")
            // Only options 1 and 2 reuse a connected client; any other option always builds a
            // fresh client and reconnects.
            if ((purchaseOption == 2 || purchaseOption == 1) &&
                billingClient?.isReady == true
            ) {
                initiatePurchase()
                return
            }
            // Pending purchases must be enabled for the builder to succeed, and the updates
            // listener attached here receives every later purchase result.
            billingClient = BillingClient.newBuilder(this.activity!!)
                .setListener(this.purchasesUpdatedListener).enablePendingPurchases().build()
            billingClient?.startConnection(BillingSetupListener())
        }

        /**
         * Continues the work of checkInAppPurchase once the connection is established, using the
         * option stored before the connection started.
         */
        class BillingSetupListener : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                AppLogger.logger.logError("AppPurchase checkInAppPurchase onBillingSetupFinished " + billingResult.responseCode)
                FBAnalytics.logEvent(activity, "subscription_service_finished")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (purchaseOption == 2 || purchaseOption == 1) {
                        initiatePurchase()
                    } else {
                        // Options other than 1 and 2 restore ownership from the purchases the
                        // store already holds.
                        billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp")
                            .build()) { billingResult, queryPurchases ->
                            onQueryPurchasesResponse(billingResult, queryPurchases)
                        }
                    }
                } else {
                    val message =
                        activity?.getString(R.string.error_title) + ": " + billingResult.debugMessage
                    listener?.showError(message)
                }
            }

            /**
             * Treats an empty but successful query as proof of non-ownership and clears both
             * prefs; a failed query changes nothing.
             */
            private fun onQueryPurchasesResponse(
                billingResult: BillingResult,
                queryPurchases: List<Purchase>
            ) {
                AppLogger.logger.logError("AppPurchase checkInAppPurchase queryPurchasesAsync responseCode " + billingResult.responseCode)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (queryPurchases.size > 0) {
                        handlePurchases(queryPurchases)
                    } else {
                        AppLogger.logger.logError("AppPurchase checkInAppPurchase queryPurchasesAsync queryPurchases empty")
                        AppPrefs.getInstance().setString("subscription_product_id", "")
                        AppPrefs.getInstance().setBoolean("Ad_Remove_Count", false)
                    }
                }
            }

            /**
             * Only logs the disconnect; nothing reconnects here, so the next checkInAppPurchase
             * call builds a new client.
             */
            override fun onBillingServiceDisconnected() {
                AppLogger.logger.logError("AppPurchase checkInAppPurchase onBillingServiceDisconnected")
                FBAnalytics.logEvent(activity, "subscription_service_disconnected")
            }
        }

        /**
         * Implemented by the caller. showError carries setup and product-details failures,
         * showMessage carries cancellations and flow errors, and showPending carries both pending
         * and unknown-status texts.
         */
        interface PurchaseCallback {

            fun showPrice(price: String)

            fun showError(error: String?)

            fun showPending(pending: String?)

            fun onPurchased()

            fun showMessage(error: String?)

            fun showUnspecifiedState(pending: Boolean)
        }
    }


}
