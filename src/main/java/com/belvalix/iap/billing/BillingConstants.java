package com.belvalix.iap.billing;

import com.android.billingclient.api.BillingClient;
import com.belvalix.iap.IAPUtils;

import java.util.List;

/**
 * The product ids of each type, as the game registered them through IAPUtils.ReqItemInfo.
 */
public final class BillingConstants {
    private BillingConstants() {
    }

    public static List<String> getSkuList(String skuType) {
        // Any type other than SUBS, null included, gets the in-app list.
        return BillingClient.SkuType.SUBS.equals(skuType) ? IAPUtils.mSubsList : IAPUtils.mInappList;
    }
}
