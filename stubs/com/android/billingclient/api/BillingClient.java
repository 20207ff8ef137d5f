// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api), which no public
// registry serves. It connects at once (unless PlayStoreStandIn is set unavailable) and answers every
// query from what PlayStoreStandIn holds; a purchase flow answers unpaid (user cancelled) unless a
// test's own call set a purchase first, and ITEM_ALREADY_OWNED while the store holds the product.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "productDetails";
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing it turns on support for pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with a null listener, where Play Billing's build throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Billing stand-in answered " + code);
    }

    private BillingResult status() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports setup on the caller's thread before returning, while Play Billing binds to the Play
     * Store service and reports later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = !PlayStoreStandIn.serviceUnavailable;
        stateListener.onBillingSetupFinished(ready ? status() : result(BillingResponseCode.BILLING_UNAVAILABLE));
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (ready && PlayStoreStandIn.unsupportedFeatures.contains(feature)) {
            return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }
        return status();
    }

    /**
     * Answers on the caller's thread before returning, where Play Billing answers asynchronously.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            JSONObject product = PlayStoreStandIn.product(sku, params.type);
            if (ready && product != null) {
                found.add(new SkuDetails(product));
            }
        }
        responseListener.onSkuDetailsResponse(status(), found);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product item : params.products) {
            JSONObject product = PlayStoreStandIn.product(item.productId, item.productType);
            if (ready && product != null) {
                found.add(new ProductDetails(product));
            }
        }
        BillingResult supported = isFeatureSupported(FeatureType.PRODUCT_DETAILS);
        responseListener.onProductDetailsResponse(supported, supported.getResponseCode() == BillingResponseCode.OK ? found : new ArrayList<>());
    }

    /**
     * Calls the purchases listener before returning and shows no purchase screen, while Play
     * Billing opens the Play Store purchase UI and reports through the listener afterwards.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productIds.get(0);
        if (!ready || PlayStoreStandIn.product(productId, null) == null) {
            return ready ? result(BillingResponseCode.ITEM_UNAVAILABLE) : status();
        }
        if (PlayStoreStandIn.owns(productId)) {
            listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            return status();
        }
        Purchase purchase = PlayStoreStandIn.purchase(context, productId);
        if (purchase != null) {
            listener.onPurchasesUpdated(status(), Collections.singletonList(purchase));
        } else {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        }
        return status();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(ready ? PlayStoreStandIn.settle(params.purchaseToken, true) : status(),
                params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(ready ? PlayStoreStandIn.settle(params.purchaseToken, false) : status());
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(status(), ready ? PlayStoreStandIn.owned(skuType) : new ArrayList<>());
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ready ? PlayStoreStandIn.owned(skuType) : null);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(status(), ready ? PlayStoreStandIn.history(skuType) : null);
    }
}
