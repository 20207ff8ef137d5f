// Stand-in for Google Play Billing's PurchaseHistoryRecord (com.android.billingclient.api), which
// no public registry serves.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONObject;

/** A past purchase, read from the same JSON the store keeps for a Purchase. */
public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(JSONObject json, String signature) {
        this.purchase = new Purchase(json, signature);
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public ArrayList<String> getProducts() {
        return purchase.getProducts();
    }
}
