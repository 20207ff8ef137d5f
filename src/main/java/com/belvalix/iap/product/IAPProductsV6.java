package com.belvalix.iap.product;

import com.chartboost.heliumsdk.impl.j62;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV6 extends IAPProducts {

    private final Map<String, j62> productDetailsMap = new HashMap<>();

    public void addProductDetails(j62 details) {
        productDetailsMap.put(details.c, details);
    }

    public j62 getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }
}
