// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient.api), which no
// public registry serves.
package com.android.billingclient.api;

import org.json.JSONObject;

/** Built from the same product JSON the store stand-in holds for SkuDetails. */
public final class ProductDetails {
    private final JSONObject json;

    ProductDetails(JSONObject json) {
        this.json = json;
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getProductType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getName() {
        return json.optString("name", getTitle());
    }

    public String getDescription() {
        return json.optString("description");
    }

    /** One-time products carry an offer; subscriptions do not. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        // Subscriptions get null and no getSubscriptionOfferDetails() exists, unlike Play Billing.
        return BillingClient.ProductType.INAPP.equals(getProductType()) ? new OneTimePurchaseOfferDetails() : null;
    }

    public final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return json.optString("price");
        }

        public String getOfferToken() {
            return json.optString("offerToken", null);
        }
    }
}
