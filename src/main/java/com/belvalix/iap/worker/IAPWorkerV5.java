/*
 * Fetches consumable product details through the SkuDetails API, caches them, and launches the
 * purchase screen for a cached product. queryProducts builds an INAPP query from the configured
 * consumable ids and guards it with isProductSyncing. Its asynchronous callback stores each
 * product twice, once as IAPProductInfo and once as raw SkuDetails, then notifies the delegate on
 * the UI thread. startPurchase passes preCheckPurchasingProduct, looks up the stored SkuDetails,
 * and reports a failed launch back to the delegate.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV5;

import java.util.ArrayList;
import java.util.List;

/**
 * V5版本与Google通讯辅助类。
 */
public class IAPWorkerV5 extends IAPWorker {
    public IAPWorkerV5(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        // A null activity marks the placeholder built for a disabled config; returning here skips
        // creating the V5 product store.
        if (activity == null) {
            return;
        }
        this.products = new IAPProductsV5();
        IAPLogger.log("IAPWorkerV5", "IAPWorkerV5", "初始化");
    }

    private IAPProductsV5 getProductsV5() {
        // This cast relies on the constructor having assigned an IAPProductsV5, which happens only
        // when activity is non-null.
        return (IAPProductsV5) this.products;
    }

    @Override
    public String getVersion() {
        return "V5";
    }

    @Override
    public void queryProducts() {
        // Prevents overlapping queries; the flag stays true until onQueryProductsResult clears it.
        if(this.isProductSyncing) {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "重复的商品请求，忽略");
            return;
        }

        IAPLogger.log("IAPWorkerV5", "queryProducts", "开始查询商品.");

        List<String> consumableProductIds = this.config.getProductIds(IAPProductType.Consumable);
        // Builds a new list from the configured ids, so the query params do not take the config's
        // own list.
        List<String> productIds = new ArrayList<>(consumableProductIds);
        // 查询参数：商品类型 + 商品ID列表
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(productIds)
                .build();

        // Set just before the async call, and cleared in onQueryProductsResult on every path.
        this.isProductSyncing = true;
        this.billingClient.querySkuDetailsAsync(skuDetailsParams, this::onQueryProductsResult);
    }

    private void onQueryProductsResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Only an OK response fills the cache; any other code just logs and leaves
        // isProductSyncFinished unchanged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An empty reply also releases the sync lock, so a later query (onResume) can retry.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV5", "queryProducts", "未查询到任何商品。");
                this.isProductSyncing = false;
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                String title = skuDetails.getTitle();
                String price = skuDetails.getPrice();
                IAPLogger.log("IAPWorkerV5", "queryProducts", "查询到商品: " + title + ": " + price);

                String productId = skuDetails.getSku();
                String productName = skuDetails.getTitle();
                // The price is the formatted string from getPrice, which is stored as the
                // product's price text.
                String priceCurrency = skuDetails.getPrice();
                String desc = skuDetails.getDescription();
                this.products.addProductInfo(new IAPProductInfo(productId, productName, desc, priceCurrency));
                // The SkuDetails copy is what startPurchase later hands to the billing flow.
                this.getProductsV5().addSkuDetail(skuDetails);
            }
            // runOnUiThread makes the delegate callback run on the UI thread, whatever thread
            // delivered this result.
            this.activity.runOnUiThread(this.delegate::onProductInfoSyncFinished);
            // Set only after a successful reply that contained at least one product.
            this.isProductSyncFinished = true;
        } else {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "查询商品失败: " + billingResult);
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

        IAPLogger.log("IAPWorkerV5", "startPurchase", "开始购买");
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        // Assumes the product was loaded by an earlier queryProducts, as the pre-check requires.
        SkuDetails skuDetails = this.getProductsV5().getDetails(productId);
        flowParamsBuilder.setSkuDetails(skuDetails);
        BillingFlowParams flowParams = flowParamsBuilder.build();
        BillingResult billingResult = this.billingClient.launchBillingFlow(this.activity, flowParams);
        // launchBillingFlow returns its result synchronously; only a non-OK code is reported from
        // this method.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "购买失败: " + billingResult);
            this.activity.runOnUiThread(() -> {
                this.onStartPurchaseFailed(productId, billingResult);
            });
        }
    }

    private void onStartPurchaseFailed(String productId, BillingResult billingResult) {
        // The failure is reported as FlowStartError, with the billing library's debug message as
        // the text.
        this.delegate.onProductPurchaseFail(productId, IAPErrorCode.FlowStartError.getErrorCode(), billingResult.getDebugMessage());
    }
}
