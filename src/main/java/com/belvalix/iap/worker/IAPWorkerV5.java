package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.chartboost.heliumsdk.impl.dl;
import com.chartboost.heliumsdk.impl.fl;
import com.chartboost.heliumsdk.impl.gl;
import com.chartboost.heliumsdk.impl.od;
import com.chartboost.heliumsdk.impl.xp2;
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

import org.json.JSONObject;

/**
 * V5版本与Google通讯辅助类。
 */
public class IAPWorkerV5 extends IAPWorker {
    /**
     * A null activity marks the placeholder worker built by IAPWorkerCenter when purchasing is
     * disabled; products stays unset.
     */
    public IAPWorkerV5(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        if (activity == null) {
            return;
        }
        this.products = new IAPProductsV5();
        IAPLogger.log("IAPWorkerV5", "IAPWorkerV5", "初始化");
    }

    private IAPProductsV5 getProductsV5() {
        return (IAPProductsV5) this.products;
    }

    @Override
    public String getVersion() {
        return "V5";
    }

    @Override
    public void queryProducts() {
        // Only one product query may be in flight; repeat calls while syncing are dropped, not
        // queued.
        if(this.isProductSyncing) {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "重复的商品请求，忽略");
            return;
        }

        IAPLogger.log("IAPWorkerV5", "queryProducts", "开始查询商品.");

        // Only consumable IDs are queried, all under the "inapp" type.
        List<String> consumableProductIds = this.config.getProductIds(IAPProductType.Consumable);
        List<String> productIds = new ArrayList<>(consumableProductIds);
        // 查询参数：商品类型 + 商品ID列表
        xp2 skuDetailsParams = new xp2(0, false);
        skuDetailsParams.b = "inapp";
        skuDetailsParams.c = productIds;

        // Set just before the async call, and cleared in onQueryProductsResult on every path but
        // the empty-list one.
        this.isProductSyncing = true;
        this.billingClient.c(skuDetailsParams, this::onQueryProductsResult);
    }

    /**
     * A result code of 0 is treated as success; any other code only logs, with no delegate
     * callback.
     */
    private void onQueryProductsResult(gl billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.a == 0) {
            // Returns before clearing isProductSyncing, so an empty reply leaves the sync flag
            // set.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV5", "queryProducts", "未查询到任何商品。");
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                String title = skuDetails.b.optString("title");
                String price = skuDetails.b.optString("price");
                IAPLogger.log("IAPWorkerV5", "queryProducts", "查询到商品: " + title + ": " + price);

                // The summary in IAPProductInfo and the raw SkuDetails are both kept, the latter
                // so startPurchase can look it up by ID.
                JSONObject jsonObject = skuDetails.b;
                String productId = jsonObject.optString("productId");
                String productName = jsonObject.optString("title");
                String priceCurrency = jsonObject.optString("price");
                String desc = jsonObject.optString("description");
                this.products.addProductInfo(new IAPProductInfo(productId, productName, desc, priceCurrency));
                this.getProductsV5().addSkuDetail(skuDetails);
            }
            // The delegate is called on the UI thread, because this callback may arrive on another
            // thread.
            this.activity.runOnUiThread(this.delegate::onProductsSyncFinished);
            this.isProductSyncFinished = true;
        } else {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "查询商品失败: " + billingResult);
        }
        // 运行完毕后解除锁定
        this.isProductSyncing = false;
    }

    @Override
    public void startPurchase(String productId) {
        // The pre-check decides whether a purchase may start; on false nothing changes.
        if (!this.preCheckPurchasingProduct(productId)) {
            return;
        }
        // 开始拉起购买界面流程
        this.isPurchasing = true;

        IAPLogger.log("IAPWorkerV5", "startPurchase", "开始购买");
        od flowParamsBuilder = new od(5, false);
        dl subscriptionUpdateParamsBuilder = new dl();
        subscriptionUpdateParamsBuilder.a = true;
        flowParamsBuilder.d = subscriptionUpdateParamsBuilder;
        // Assumes the product was loaded by an earlier queryProducts; otherwise the list holds a
        // null entry.
        SkuDetails skuDetails = this.getProductsV5().getDetails(productId);
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        flowParamsBuilder.c = skuDetailsList;
        fl flowParams = flowParamsBuilder.g();
        gl billingResult = this.billingClient.b(this.activity, flowParams);
        // Only a failure to launch the flow is reported here; the purchase outcome arrives
        // separately.
        if (billingResult.a != 0) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "购买失败: " + billingResult);
            this.activity.runOnUiThread(() -> {
                this.onStartPurchaseFailed(productId, billingResult);
            });
        }
    }

    private void onStartPurchaseFailed(String productId, gl billingResult) {
        this.delegate.onProductPurchaseFail(productId, IAPErrorCode.FlowStartError.getErrorCode(), billingResult.b);
    }
}
