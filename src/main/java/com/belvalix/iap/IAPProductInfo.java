package com.belvalix.iap;

/**
 * What the game is told about one product: id, name, description and the store's display price.
 */
public class IAPProductInfo {
    private final String productId;
    private final String name;
    private final String desc;
    /**
     * The price text as the store formats it, currency included, e.g. "$0.99"; it is not a number
     * to compute with.
     */
    private final String displayPrice;

    public IAPProductInfo(String productId, String name, String desc, String displayPrice) {
        this.productId = productId;
        this.name = name;
        this.desc = desc;
        this.displayPrice = displayPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }
}
