/*
 * Adds a second map of Play ProductDetails keyed by product id, filled and read separately from
 * the inherited info map.
 */
package com.belvalix.iap.product;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV6 extends IAPProducts {

    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();

    public void addProductDetails(ProductDetails details) {
        productDetailsMap.put(details.getProductId(), details);
    }

    public ProductDetails getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }
}
