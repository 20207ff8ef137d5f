package com.belvalix.iap.worker;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.al;
import com.chartboost.heliumsdk.impl.c44;
import com.chartboost.heliumsdk.impl.cl;
import com.chartboost.heliumsdk.impl.dl;
import com.chartboost.heliumsdk.impl.eu1;
import com.chartboost.heliumsdk.impl.fl;
import com.chartboost.heliumsdk.impl.g60;
import com.chartboost.heliumsdk.impl.gl;
import com.chartboost.heliumsdk.impl.j62;
import com.chartboost.heliumsdk.impl.mb2;
import com.chartboost.heliumsdk.impl.o14;
import com.chartboost.heliumsdk.impl.o52;
import com.chartboost.heliumsdk.impl.od;
import com.chartboost.heliumsdk.impl.op3;
import com.chartboost.heliumsdk.impl.px0;
import com.chartboost.heliumsdk.impl.q50;
import com.chartboost.heliumsdk.impl.ta2;
import com.chartboost.heliumsdk.impl.xp2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * V6版本与Google通讯类
 */
public class IAPWorkerV6 extends IAPWorker {
    /**
     * Unlike V5, this always creates the products container, even with a null activity.
     */
    public IAPWorkerV6(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        this.products = new IAPProductsV6();
        IAPLogger.log("IAPWorkerV6", "IAPWorkerV6", "V6版本初始化");
    }

    private IAPProductsV6 getProductsV6() {
        return (IAPProductsV6) this.products;
    }

    // 商品查询结果回调入口
    public static void k(IAPWorkerV6 worker, gl billingResult, ArrayList<j62> productDetailsList) {
        worker.onQueryProductsResult(billingResult, productDetailsList);
    }

    @Override
    public String getVersion() {
        return "V6";
    }

    @Override
    public void queryProducts() {
        if(this.isProductSyncing) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "重复的商品请求，忽略");
            return;
        }

        IAPLogger.log("IAPWorkerV6", "queryProducts", "开始查询商品.");

        List<ta2> productList = new ArrayList<>();
        List<String> consumableIds = this.config.getProductIds(IAPProductType.Consumable);
        for (String productId : consumableIds) {
            q50 productBuilder = new q50();
            productBuilder.a = productId;
            productBuilder.b = "inapp";
            // A null ID throws, aborting the whole query before isProductSyncing is set.
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new ta2(productBuilder));
        }

        g60 paramsBuilder = new g60(25);
        // With no consumable IDs configured this throws, so at least one is required.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // 参数要求只能查询一种类型
        HashSet<String> productTypes = new HashSet<>();
        for (ta2 product : productList) {
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.b = zzu.zzj(productList);
        o52 queryProductDetailsParams = new o52(paramsBuilder);
        // Set only after every argument check passes, so a thrown check leaves the flag clear.
        this.isProductSyncing = true;

        // 发起商品详情查询，无法发起时直接以失败结果回调
        px0 listener = new px0(this, 6);
        // Assumes the billing client is this concrete type; the cast fails otherwise.
        al billingClientImpl = (al) this.billingClient;
        // Each failure branch reports its own reason code, then calls the handler with an empty
        // list, so the sync flag is cleared.
        if (!billingClientImpl.a()) {
            op3 reporter = billingClientImpl.f;
            gl result = o14.j;
            reporter.c(eu1.L(2, 7, result));
            k(this, result, new ArrayList<>());
        } else if (!billingClientImpl.q) {
            zzb.zzj("BillingClient", "Querying product details is not supported.");
            op3 reporter = billingClientImpl.f;
            gl result = o14.p;
            reporter.c(eu1.L(20, 7, result));
            k(this, result, new ArrayList<>());
        } else if (billingClientImpl.h(new mb2(billingClientImpl, queryProductDetailsParams, listener, 1), 30000L,
                new c44(billingClientImpl, listener, 9, false), billingClientImpl.e()) == null) {
            gl result = billingClientImpl.g();
            billingClientImpl.f.c(eu1.L(25, 7, result));
            k(this, result, new ArrayList<>());
        }
    }

    private void onQueryProductsResult(gl billingResult, List<j62> productDetailsList) {
        if (billingResult.a == 0) {
            // Unlike V5 there is no null check here; callers above always pass a list. An empty
            // list returns with the sync flag still set.
            if (productDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV6", "queryProducts", "未查询到任何商品。");
                return;
            }
            for (j62 productDetails : productDetailsList) {
                // "Error" is shown when the product has no one-time price details.
                String price = "Error";
                if (productDetails.a() != null) {
                    price = productDetails.a().a;
                }
                IAPLogger.log("IAPWorkerV6", "queryProducts", "查询到商品: " + productDetails.e + ": " + price);
                this.products.addProductInfo(new IAPProductInfo(productDetails.c, productDetails.f, productDetails.g, price));
                this.getProductsV6().addProductDetails(productDetails);
            }
            this.activity.runOnUiThread(this.delegate::onProductsSyncFinished);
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
        // check below.
        xp2 productDetailsParamsBuilder = new xp2(10, false);
        // Assumes queryProducts already stored details for this ID.
        j62 productDetails = this.getProductsV6().getProductDetails(productId);
        productDetailsParamsBuilder.c = productDetails;
        if (productDetails.a() != null) {
            productDetailsParamsBuilder.b = productDetails.a().b;
        }
        zzm.zzc((j62) productDetailsParamsBuilder.c, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc((String) productDetailsParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
        List<cl> productDetailsParamsList = Collections.singletonList(new cl(productDetailsParamsBuilder));
        od flowParamsBuilder = new od(5, false);
        dl subscriptionUpdateParamsBuilder = new dl();
        subscriptionUpdateParamsBuilder.a = true;
        flowParamsBuilder.d = subscriptionUpdateParamsBuilder;
        flowParamsBuilder.b = new ArrayList<>(productDetailsParamsList);
        fl billingFlowParams = flowParamsBuilder.g();

        // The launch result is ignored, so a failure to start the flow is not reported to the
        // delegate, unlike V5.
        this.billingClient.b(this.activity, billingFlowParams);
    }
}
