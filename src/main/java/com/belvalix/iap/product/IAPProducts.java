/*
 * Stores product info keyed by product id, so lookups and existence checks by id are plain map
 * reads.
 */
package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

public class IAPProducts {

    private final Map<String, IAPProductInfo> productInfoMap = new HashMap<>();

    public void addProductInfo(IAPProductInfo productInfo) {
        // A later info with the same product id replaces the earlier one.
        productInfoMap.put(productInfo.getProductId() , productInfo);
    }

    public IAPProductInfo getProductInfo(String productId) {
        return productInfoMap.get(productId);
    }

    public boolean hasProjectId(String productId) {
        return productInfoMap.containsKey(productId);
    }
}
