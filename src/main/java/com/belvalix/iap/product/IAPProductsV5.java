package com.belvalix.iap.product;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV5 extends IAPProducts {

    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    public void addSkuDetail(SkuDetails details) {
        // Keyed by product id; details added again for the same id replace the earlier ones.
        skuDetailsMap.put(details.getSku(), details);
    }

    public SkuDetails getDetails(String productId) {
        // null for an id that was never added.
        return skuDetailsMap.get(productId);
    }
}
