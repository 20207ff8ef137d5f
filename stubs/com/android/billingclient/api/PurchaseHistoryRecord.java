// Stand-in for Google Play Billing's PurchaseHistoryRecord (com.android.billingclient.api), which
// no public registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A past purchase; the stand-in reads it from the same JSON a Purchase holds. */
public class PurchaseHistoryRecord extends Purchase {
    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        super(jsonPurchaseInfo, signature);
    }

    PurchaseHistoryRecord(JSONObject json, String signature) {
        super(json, signature);
    }
}
