// Stand-in for Google Play Billing's Purchase (Play Billing is not served): a purchase read from its
// JSON (productId or productIds, purchaseState as PurchaseState's values, acknowledged,
// purchaseToken) and the store's signature of that JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public int getPurchaseState() {
        // Returns the JSON value unchanged, 0 when absent, whereas the library maps the store's
        // own purchaseState codes to PURCHASED and PENDING.
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged", false); }

    public String getPurchaseToken() { return json.optString("purchaseToken", json.optString("token")); }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }
}
