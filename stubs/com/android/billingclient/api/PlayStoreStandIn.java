// Part of the Google Play Billing stand-in: the store the BillingClient stand-in answers from. Its
// catalogue, owned purchases and history start empty; tests (and the start example) fill the
// catalogue, and only a test's own setNextPurchase call lets a purchase go through. A test's own
// setServiceAvailable(false) call makes every connection fail until it is set back.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreStandIn {
    static final Map<String, JSONObject> products = new LinkedHashMap<>();
    static final List<JSONObject> purchases = new ArrayList<>();
    static final List<JSONObject> history = new ArrayList<>();
    static final Map<String, Integer> nextPurchases = new HashMap<>();
    static final Set<String> unsupportedFeatures = new HashSet<>();
    public static final List<String> consumedTokens = new ArrayList<>();
    public static final List<String> acknowledgedTokens = new ArrayList<>();
    static boolean serviceUnavailable = false;
    private static int orderCount = 0;

    private PlayStoreStandIn() {
    }

    /** Adds a product in SkuDetails JSON form: productId, type, title, description, price and periods. */
    public static void addProduct(String productJson) throws JSONException {
        JSONObject product = new JSONObject(productJson);
        if (!product.has("offerToken")) {
            product.put("offerToken", "offer:" + product.getString("productId"));
        }
        products.put(product.getString("productId"), product);
    }

    /** The next purchase flow of this product is paid for, or left pending (awaiting payment). */
    public static void setNextPurchase(String productId, boolean pending) {
        nextPurchases.put(productId, pending ? 4 : 0);
    }

    /** While false, connecting answers BILLING_UNAVAILABLE. */
    public static void setServiceAvailable(boolean available) {
        serviceUnavailable = !available;
    }

    public static void setFeatureSupported(String feature, boolean supported) {
        if (supported) {
            unsupportedFeatures.remove(feature);
        } else {
            unsupportedFeatures.add(feature);
        }
    }

    public static void reset() {
        products.clear();
        purchases.clear();
        history.clear();
        nextPurchases.clear();
        unsupportedFeatures.clear();
        serviceUnavailable = false;
        consumedTokens.clear();
        acknowledgedTokens.clear();
    }

    static JSONObject product(String productId, String type) {
        JSONObject product = products.get(productId);
        return product != null && (type == null || type.equals(product.optString("type"))) ? product : null;
    }

    static Purchase purchase(Context context, String productId) {
        Integer state = nextPurchases.remove(productId);
        if (state == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        put(json, "orderId", "GPA.STANDIN-" + (++orderCount));
        put(json, "packageName", context.getPackageName());
        put(json, "productId", productId);
        put(json, "purchaseTime", System.currentTimeMillis());
        put(json, "purchaseState", state);
        put(json, "purchaseToken", UUID.randomUUID().toString());
        put(json, "acknowledged", false);
        put(json, "autoRenewing", BillingClient.SkuType.SUBS.equals(products.get(productId).optString("type")));
        purchases.add(json);
        history.add(json);
        // The signature here is always empty, unlike Play, which sends a signature of the purchase
        // JSON.
        return new Purchase(json, "");
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Consumes (removes) or acknowledges the owned purchase holding this token. */
    static BillingResult settle(String token, boolean consume) {
        for (JSONObject json : purchases) {
            if (token.equals(json.optString("purchaseToken"))) {
                if (consume) {
                    purchases.remove(json);
                    consumedTokens.add(token);
                } else {
                    put(json, "acknowledged", true);
                    acknowledgedTokens.add(token);
                }
                return BillingClient.result(BillingClient.BillingResponseCode.OK);
            }
        }
        return BillingClient.result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED);
    }

    /** The store still holds a purchase of this product (not consumed). */
    static boolean owns(String productId) {
        for (JSONObject json : purchases) {
            if (productId.equals(json.optString("productId"))) {
                return true;
            }
        }
        return false;
    }

    static List<Purchase> owned(String type) {
        List<Purchase> owned = new ArrayList<>();
        for (JSONObject json : purchases) {
            if (product(json.optString("productId"), type) != null) {
                owned.add(new Purchase(json, ""));
            }
        }
        return owned;
    }

    /**
     * Every purchase is listed, consumed ones too, unlike Play's history, which gives only the
     * most recent purchase per product.
     */
    static List<PurchaseHistoryRecord> history(String type) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (JSONObject json : history) {
            if (product(json.optString("productId"), type) != null) {
                records.add(new PurchaseHistoryRecord(json, ""));
            }
        }
        return records;
    }
}
