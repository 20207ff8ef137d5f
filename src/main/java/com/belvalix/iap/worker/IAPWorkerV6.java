/*
 * Fetches one-time product details through the ProductDetails API, caches them, and launches the
 * purchase screen, in the same shape as the V5 worker. queryProducts turns each configured
 * consumable id into an INAPP product entry, sets isProductSyncing, and queries asynchronously.
 * The listener copies the reply into an ArrayList and goes through the static k to
 * onQueryProductsResult. That method stores IAPProductInfo and raw ProductDetails and notifies the
 * delegate. startPurchase builds the flow params from the cached ProductDetails and its one-time
 * offer token.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * V6版本与Google通讯类
 */
public class IAPWorkerV6 extends IAPWorker {
    public IAPWorkerV6(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        // Unlike V5, the product store is created even when activity is null.
        this.products = new IAPProductsV6();
        IAPLogger.log("IAPWorkerV6", "IAPWorkerV6", "V6版本初始化");
    }

    private IAPProductsV6 getProductsV6() {
        return (IAPProductsV6) this.products;
    }

    // 商品查询结果回调入口
    public static void k(IAPWorkerV6 worker, BillingResult billingResult, ArrayList<ProductDetails> productDetailsList) {
        // Forwards to the private handler; the listener in queryProducts is the caller shown here.
        worker.onQueryProductsResult(billingResult, productDetailsList);
    }

    @Override
    public String getVersion() {
        return "V6";
    }

    @Override
    public void queryProducts() {
        // Prevents overlapping queries; the flag is cleared in onQueryProductsResult on every
        // path.
        if(this.isProductSyncing) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "重复的商品请求，忽略");
            return;
        }

        IAPLogger.log("IAPWorkerV6", "queryProducts", "开始查询商品.");

        // One query entry per configured consumable id, each typed as INAPP.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        List<String> consumableIds = this.config.getProductIds(IAPProductType.Consumable);
        for (String productId : consumableIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        this.isProductSyncing = true;

        // 发起商品详情查询；未连接时以失败结果回调，同步标记随之清除
        this.billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                (billingResult, productDetailsList) -> k(this, billingResult, new ArrayList<>(productDetailsList)));
    }

    private void onQueryProductsResult(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Unlike V5 there is no null check here; the listener above always passes a list. An
            // empty list also releases the sync lock, so a later query (onResume) can retry.
            if (productDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV6", "queryProducts", "未查询到任何商品。");
                this.isProductSyncing = false;
                return;
            }
            for (ProductDetails productDetails : productDetailsList) {
                // "Error" remains the price text for any product without a one-time offer, and it
                // is stored in IAPProductInfo as the price.
                String price = "Error";
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
                IAPLogger.log("IAPWorkerV6", "queryProducts", "查询到商品: " + productDetails.getTitle() + ": " + price);
                // The stored name comes from getName, while the log above prints getTitle.
                this.products.addProductInfo(new IAPProductInfo(productDetails.getProductId(), productDetails.getName(), productDetails.getDescription(), price));
                // The ProductDetails copy is what startPurchase later passes to the billing flow.
                this.getProductsV6().addProductDetails(productDetails);
            }
            // runOnUiThread makes the delegate callback run on the UI thread.
            this.activity.runOnUiThread(this.delegate::onProductInfoSyncFinished);
            // Set only after a successful reply with at least one product.
            this.isProductSyncFinished = true;
        } else {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "查询商品失败: " + billingResult);
        }
        // 运行完毕后解除锁定
        this.isProductSyncing = false;
    }

    @Override
    public void startPurchase(String productId) {
        if (!this.preCheckPurchasingProduct(productId)) {
            return;
        }
        // 开始拉起购买界面流程
        this.isPurchasing = true;

        IAPLogger.log("IAPWorkerV6", "startPurchase", "开始购买");

        // Both the product details and its offer token are required; a missing token fails the
        // build below.
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        // Looked up by product id from the cache that onQueryProductsResult filled.
        ProductDetails productDetails = this.getProductsV6().getProductDetails(productId);
        productDetailsParamsBuilder.setProductDetails(productDetails);
        // The offer token is set only when the product has a one-time purchase offer.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            productDetailsParamsBuilder.setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getOfferToken());
        }
        // The flow is launched for exactly one product.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(productDetailsParamsBuilder.build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The launch result is not read, so unlike V5 this method sends no failure callback to the
        // delegate.
        this.billingClient.launchBillingFlow(this.activity, billingFlowParams);
    }
}
