// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api), which no public
// registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads every detail straight from the product JSON, so a missing key gives an empty string.
 */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    /**
     * Accepts JSON with an empty or missing productId, which the library rejects by throwing.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this(new JSONObject(jsonSkuDetails));
    }

    SkuDetails(JSONObject json) {
        // Stores the re-serialized object, so getOriginalJson can differ in spacing or key order
        // from the text given, unlike the library, which keeps that text.
        this.originalJson = json.toString();
        this.json = json;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }

    public String getFreeTrialPeriod() {
        return json.optString("freeTrialPeriod");
    }

    public String getIntroductoryPricePeriod() {
        return json.optString("introductoryPricePeriod");
    }
}
