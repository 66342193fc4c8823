// Stand-in for Google Play Billing's BillingClient (Play Billing is not served). It connects at once,
// owns no purchases, lists every queried in-app product at the price of its own setting
// `productPrice`, and answers a purchase flow unpaid (USER_CANCELED; ITEM_ALREADY_OWNED when the
// product is among the purchases). Only a test's own call adds a purchase (`testPurchases`).
// Results are delivered on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** Setting of this stand-in: the price shown for every in-app product. */
    public static String productPrice = "$4.99";
    /** Setting of this stand-in: the currency of productPrice. */
    public static String priceCurrencyCode = "USD";
    /** Test-only: purchases the store reports as owned. Nothing but a test adds to it. */
    public static final List<Purchase> testPurchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The product type in params is ignored, so every test purchase is reported whatever type is
     * queried; the library lists only purchases of that type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        handler.post(() -> {
            if (!ready) {
                responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
                return;
            }
            responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(testPurchases));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        handler.post(() -> {
            List<ProductDetails> details = new ArrayList<>();
            if (!ready) {
                responseListener.onProductDetailsResponse(disconnected(), details);
                return;
            }
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                if ("inapp".equals(product.getProductType())) {
                    details.add(new ProductDetails(product.getProductId(), "inapp",
                            new ProductDetails.OneTimePurchaseOfferDetails(productPrice, priceCurrencyCode)));
                }
            }
            responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        boolean owned = false;
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
            for (Purchase purchase : testPurchases) {
                owned |= purchase.getProducts().contains(p.getProductDetails().getProductId());
            }
        }
        BillingResult answer = owned
                ? new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.")
                : new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase was not paid.");
        handler.post(() -> listener.onPurchasesUpdated(answer, null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Answers OK when a test purchase has the token but changes nothing, so that purchase's
     * isAcknowledged() still reads its JSON as before, unlike the library, where an acknowledged
     * purchase is reported acknowledged afterwards.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        handler.post(() -> {
            int code = BillingResponseCode.ITEM_NOT_OWNED;
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) code = BillingResponseCode.OK;
            }
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED, ""));
        });
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected.");
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }
}
