// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient.api),
// which no public registry serves.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
