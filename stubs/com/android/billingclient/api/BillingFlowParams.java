// Stand-in for Google Play Billing's BillingFlowParams (com.android.billingclient.api), which no
// public registry serves.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps only the product ids of what is to be bought: the offer token and any other details are
 * dropped, unlike the library, whose params carry the full product details and offer token into
 * the purchase flow.
 */
public final class BillingFlowParams {
    final List<String> productIds = new ArrayList<>();

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.productIds.add(skuDetails.getSku());
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            for (ProductDetailsParams item : list) {
                params.productIds.add(item.productDetails.getProductId());
            }
            return this;
        }

        /**
         * Hands back the builder's own params object, so setters called after build still change
         * it; the library's builder makes a new object.
         */
        public BillingFlowParams build() {
            return params;
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                Objects.requireNonNull(productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                Objects.requireNonNull(offerToken, "offerToken is required for constructing ProductDetailsParams.");
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
