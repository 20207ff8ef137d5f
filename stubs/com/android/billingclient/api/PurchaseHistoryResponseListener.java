// Stand-in for Google Play Billing's PurchaseHistoryResponseListener
// (com.android.billingclient.api), which no public registry serves.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
