package com.belvalix.iap.worker;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.chartboost.heliumsdk.impl.al;
import com.chartboost.heliumsdk.impl.bl;
import com.chartboost.heliumsdk.impl.c44;
import com.chartboost.heliumsdk.impl.da2;
import com.chartboost.heliumsdk.impl.eu1;
import com.chartboost.heliumsdk.impl.gl;
import com.chartboost.heliumsdk.impl.i14;
import com.chartboost.heliumsdk.impl.k00;
import com.chartboost.heliumsdk.impl.mb2;
import com.chartboost.heliumsdk.impl.mx;
import com.chartboost.heliumsdk.impl.o14;
import com.chartboost.heliumsdk.impl.ox0;
import com.chartboost.heliumsdk.impl.px0;
import com.chartboost.heliumsdk.impl.z00;
import com.chartboost.heliumsdk.impl.zk;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;
import com.google.android.gms.internal.play_billing.zzfu;
import com.google.android.gms.internal.play_billing.zzfw;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.ExponentialBackoff;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.product.IAPProducts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

public abstract class IAPWorker implements da2 {

    protected final Activity activity;
    protected final IAPIDelegate delegate;
    protected zk billingClient;

    protected IAPData data;
    protected IAPConfig config;
    protected IAPProducts products;

    private String supportVersion;
    private boolean isReady = false;
    protected boolean isProductSyncFinished = false;
    protected boolean isProductSyncing = false;
    protected boolean isPurchasing = false;

    private final List<Purchase> parsingPurchases;

    private final ExponentialBackoff backoff;
    private final Runnable reconnectGooglePlayRunnable;

    public IAPWorker(Activity activity,
                     IAPIDelegate delegate,
                     IAPData data,
                     IAPConfig config) {
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;
        parsingPurchases = new ArrayList<>();

        backoff = new ExponentialBackoff(999, 1000L, 600000L);
        reconnectGooglePlayRunnable = this::reconnectOnCreate;

        if (activity == null) {
            return;
        }
        initBillingClient();
    }

    public abstract String getVersion();
    public abstract void queryProducts();
    public abstract void startPurchase(String productId);

    /**
     * Initialize BillingClient
     */
    private void initBillingClient() {
        IAPLogger.log("IAPWorker", "initBillingClient", "开始初始化");
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new al(activity, this);
    }

    /**
     * Connect to GooglePlay
     * @param afterConnected
     */
    public void connectToGooglePlay(Runnable afterConnected) {
        IAPLogger.log("IAPWorker", "connectToGooglePlay", "开始连接GooglePlay");
        // 开始连接GooglePlay
        billingClient.d(new bl() {
            @Override
            public void onBillingSetupFinished(@NonNull gl billingResult) {
                if (billingResult.a == 0) {
                    backoff.reset();
                    // 检查当前 Google Play 是否支持新版功能，支持则使用V6流程，否则使用V5流程。
                    al client = (al) billingClient;
                    gl featureResult;
                    if (!client.a()) {
                        featureResult = o14.j;
                        if (featureResult.a != 0) {
                            client.f.c(eu1.L(2, 5, featureResult));
                        } else {
                            client.f.d(eu1.M(5));
                        }
                    } else {
                        featureResult = client.q ? o14.i : o14.p;
                        if (featureResult.a != 0) {
                            zzfa failure = zzfb.zzv();
                            zzfh resultInfo = zzfj.zzv();
                            resultInfo.zzj(featureResult.a);
                            resultInfo.zzi(featureResult.b);
                            resultInfo.zzk(20);
                            failure.zzi(resultInfo);
                            failure.zzk(5);
                            zzfu details = zzfw.zzv();
                            details.zzi(10);
                            failure.zzj((zzfw) details.zzc());
                            client.f.c((zzfb) failure.zzc());
                        } else {
                            zzfe success = zzff.zzv();
                            success.zzj(5);
                            zzfu details = zzfw.zzv();
                            details.zzi(10);
                            success.zzi((zzfw) details.zzc());
                            client.f.d((zzff) success.zzc());
                        }
                    }
                    supportVersion = featureResult.a == 0 ? "V6" : "V5";
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接成功. 当前支持版本为: " + supportVersion);
                    // 执行后续动作
                    if (afterConnected != null) {
                        afterConnected.run();
                    }
                } else {
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接失败，准备重连. " + billingResult);
                    backoff.retry(reconnectGooglePlayRunnable);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接断开，准备重连。");
                backoff.retry(reconnectGooglePlayRunnable);
            }
        });
    }

    /**
     * Check if this purchase is effective
     * @param purchase
     */
    private void handlePurchase(Purchase purchase) {
        // Purchase retrieved from BillingClient#queryPurchases or your PurchasesUpdatedListener.
        final String orderId = purchase.a();
        if (parsingPurchases.contains(purchase)) {
            IAPLogger.log("IAPWorker", "handlePurchase", "商品订单已经在处理中，中断本次处理。Order ID: " + orderId);
            return;
        }

        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState != 1) {
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                IAPLogger.log("IAPWorker", "handlePurchase", "订单状态不是 PURCHASED, 不需要处理！：" + orderId);
            } else {
                IAPLogger.log("IAPWorker", "handlePurchase", "订单目前为 PENDING(未完成付款) 状态，暂不处理！：" + orderId);
                // 主动上报未完成付款的订单。
                activity.runOnUiThread(() -> onPurchasePending(purchase));
            }
            return;
        }
        IAPLogger.log("IAPWorker", "handlePurchase", "开始处理订单：" + orderId);

        if (data.isUnconsumedPurchase(purchase.a())) {
            // 防止上一次没有来得急消费这次又回调了
            IAPLogger.log("IAPWorker", "handlePurchase", "商品已发放，但尚未完和服务器的确认，不要重复下发: " + orderId);
        } else {
            // 通知项目方
            for (String purchasedId : (ArrayList<String>) purchase.b()) {
                activity.runOnUiThread(() -> notifyPurchaseSuccess(purchasedId));
            }
        }

        // 解析订单
        parsingPurchases.add(purchase);
        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        z00 consumeParams = new z00(0);
        consumeParams.b = token;
        // 记录已发放但尚未确认的订单，避免重复下发。
        data.addUnconsumedPurchase(purchase.a());
        // 用token消费订单，结束掉订单的流程
        mx consumeListener = new mx(this, purchase, 6);
        al client = (al) billingClient;
        // 未连接或请求无法调度时，直接把失败结果交给监听器
        if (!client.a()) {
            gl result = o14.j;
            client.f.c(eu1.L(2, 4, result));
            consumeListener.b(consumeParams.b, result);
        } else if (client.h(new mb2(client, consumeParams, consumeListener, 2), 30000L,
                new k00(client, consumeListener, consumeParams, 28), client.e()) == null) {
            gl result = client.g();
            client.f.c(eu1.L(25, 4, result));
            consumeListener.b(consumeParams.b, result);
        }
    }

    /**
     * 上报未完成付款的订单
     * @param purchase
     */
    private void onPurchasePending(Purchase purchase) {
        for (String purchasedId : (ArrayList<String>) purchase.b()) {
            delegate.onProductPurchaseFail(purchasedId, IAPErrorCode.Pending.getErrorCode(), "付款未完成。");
        }
    }

    /**
     * 商品发放完成，通知项目方发奖。
     * @param productId
     */
    private void notifyPurchaseSuccess(String productId) {
        delegate.onProductPurchaseSuccess(productId);
    }

    /**
     * 商品消费发放完毕之后的回调，成功时标记订单完成。
     * @param purchase
     * @param billingResult
     * @param outToken
     */
    private void onPurchaseConsumed(Purchase purchase, gl billingResult, String outToken) {
        // 消费成功时标记订单已完成
        if (billingResult.a == 0) {
            data.purchaseConsumed(purchase.a());
            parsingPurchases.remove(purchase);
            IAPLogger.log("IAPWorker", "handlePurchase", "确认完成，订单所有流程已完成: " + purchase.a());
        } else {
            IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理订单. " + billingResult);
        }
    }

    /**
     * 供消费回调监听类调用。
     */
    public static void d(IAPWorker worker, Purchase purchase, gl billingResult, String outToken) {
        worker.onPurchaseConsumed(purchase, billingResult, outToken);
    }

    private void reconnectOnCreate() {
        connectToGooglePlay(null);
    }

    public IAPProductInfo getProductInfo(String productId) {
        return products.getProductInfo(productId);
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    public boolean isNotReady() {
        return !isReady;
    }

    public void onDestroy() {
        if (billingClient != null && billingClient.a()) {
            // 结束与 Google Play 的连接
            al client = (al) billingClient;
            client.f.d(eu1.M(12));
            try {
                client.d.e();
                if (client.h != null) {
                    i14 connection = client.h;
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                if (client.h != null && client.g != null) {
                    zzb.zzi("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executor = client.u;
                if (executor != null) {
                    executor.shutdownNow();
                    client.u = null;
                }
            } catch (Exception e) {
                zzb.zzk("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                client.a = 3;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull gl billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.a == 0) {
            if (purchases == null) {
                IAPLogger.log("IAPWorker", "onPurchasesUpdated", "啥也没有成功");
                return;
            }
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买失败: " + billingResult);
            activity.runOnUiThread(() -> notifyPurchasesUpdated(purchases, billingResult));
        }
    }

    private void notifyPurchasesUpdated(List<Purchase> purchases, gl billingResult) {
        if (purchases == null) {
            if (billingResult.a == 1) {
                delegate.onProductPurchaseFail("", IAPErrorCode.UserCancel.getErrorCode(), IAPErrorCode.UserCancel.getErrorMsg());
            } else if (billingResult.a == 3) {
                delegate.onProductPurchaseFail("", IAPErrorCode.BillingError.getErrorCode(), IAPErrorCode.BillingError.getErrorMsg());
            } else {
                delegate.onProductPurchaseFail("", IAPErrorCode.Unknown.getErrorCode(), IAPErrorCode.Unknown.getErrorMsg());
            }
        } else {
            for (Purchase purchase : purchases) {
                for (String productId : (ArrayList<String>) purchase.b()) {
                    delegate.onProductPurchaseFail(productId, billingResult.a, billingResult.b);
                }
            }
        }
    }

    /**
     * Push notification of not_ready exception.
     *
     * @param productId
     */
    private void reportNotReady(String productId, String msg) {
        delegate.onProductPurchaseFail(productId, IAPErrorCode.NotReady.getErrorCode(), msg);
    }

    /**
     * Push notification of product_not_exist exception.
     *
     * @param productId
     */
    private void reportProductNotExist(String productId, String msg) {
        delegate.onProductPurchaseFail(productId, IAPErrorCode.ProductNotExist.getErrorCode(), msg);
    }

    /**
     * Report the product ids found in the purchase history.
     * @param productIds
     */
    private void notifySyncPurchasedProducts(ArrayList<String> productIds) {
        delegate.syncPurchasedProducts(productIds);
    }

    /**
     * preCheck: if purchase can be handle.
     * Product info must be synced first.
     * The Product will be put in products, {@link IAPProducts}<br/>
     *
     * Judge and get the current product.
     * @param productId
     * @return
     */
    public boolean preCheckPurchasingProduct(String productId) {
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorker", "startPurchase" , "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(() -> reportNotReady(productId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));
            queryProducts();
            return false;
        }
        if (!products.hasProjectId(productId)) {
            String msg = "未找到ProductId: " + productId;
            IAPLogger.log("IAPWorker", "startPurchase" , msg);
            activity.runOnUiThread(() -> reportProductNotExist(productId, msg));
            return false;
        }
        return true;
    }

    public void setReady(boolean ready) {
        this.isReady = ready;
    }

    public void onResume() {
        if (isNotReady()) {
            IAPLogger.log("IAP", "onResume" , "Error. Worker初始化未完成。.");
            return;
        }

        if (isPurchasing) {
            IAPLogger.log("IAP", "onResume" , "内购引起的onResume，不做处理。");
            isPurchasing = false;  // 保证一次回来，能触发并且只触发一次
            return;
        }

        // 业务逻辑
        if (!isProductSyncFinished) {
            // 重新发起商品同步流程
            queryProducts();
            // 同步在启动环节可能会之前没触发到，这里同步一下。
            queryPurchase();
            // 查一次历史订单
            queryHistoryPurchase();
        } else {
            // 每一次onResume都查询当前最新的已完成订单，并且做消费处理。
            queryPurchase();
        }
    }

    /**
     * Purchase history order query
     */
    public void queryHistoryPurchase() {
        if (!billingClient.a()) {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "Error. BillingClient没准备好.");
            return;
        }
        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "开始查询历史订单");
        ox0 historyListener = new ox0(this);
        al client = (al) billingClient;
        if (!client.a()) {
            gl result = o14.j;
            client.f.c(eu1.L(2, 11, result));
            handleHistoryResult(result, null);
        } else if (client.h(new mb2(client, historyListener, 5), 30000L,
                new c44(client, historyListener, 10, false), client.e()) == null) {
            gl result = client.g();
            client.f.c(eu1.L(25, 11, result));
            handleHistoryResult(result, null);
        }
    }

    /**
     * Purchase history results processing
     * @param billingResult
     * @param purchasesList
     */
    private void handleHistoryResult(gl billingResult, List<PurchaseHistoryRecord> purchasesList) {
        ArrayList<String> historyPurchaseProducts = new ArrayList<>();
        if (billingResult.a == 0) {
            if (purchasesList == null || purchasesList.size() == 0) {
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "没有查询到任务历史订单");
            } else {
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "查询到历史订单个数： " + purchasesList.size());
                for (PurchaseHistoryRecord history : purchasesList) {
                    ArrayList<String> prodIds = new ArrayList<>();
                    if (history.c.has("productIds")) {
                        JSONArray jsonArray = history.c.optJSONArray("productIds");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                prodIds.add(jsonArray.optString(i));
                            }
                        }
                    } else if (history.c.has("productId")) {
                        prodIds.add(history.c.optString("productId"));
                    }
                    for (String prodId : prodIds) {
                        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "历史订单中包含商品: " + prodId + ", 订单token: " + history.c.optString("token", history.c.optString("purchaseToken")));
                        historyPurchaseProducts.add(prodId);
                    }
                }
                // 拿到用户的所有交易信息
                activity.runOnUiThread(() -> notifySyncPurchasedProducts(historyPurchaseProducts));
            }
        } else {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "历史订单查询失败: " + billingResult);
        }
    }

    /**
     * 供历史订单回调监听类调用。
     */
    public static void h(IAPWorker worker, gl billingResult, ArrayList purchasesList) {
        worker.handleHistoryResult(billingResult, purchasesList);
    }

    /**
     * Order query
     */
    public void queryPurchase() {
        if (!billingClient.a()) {
            IAPLogger.log("IAPWorker", "queryPurchase", "Error. BillingClient没准备好.");
            return;
        }
        IAPLogger.log("IAPWorker", "queryPurchase", "开始查询订单.");
        px0 purchasesListener = new px0(this, 0);
        al client = (al) billingClient;
        if (!client.a()) {
            gl result = o14.j;
            client.f.c(eu1.L(2, 9, result));
            purchasesListener.a(result, zzu.zzk());
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.zzj("BillingClient", "Please provide a valid product type.");
            gl result = o14.f;
            client.f.c(eu1.L(50, 9, result));
            purchasesListener.a(result, zzu.zzk());
        } else if (client.h(new mb2(client, purchasesListener, 4), 30000L,
                new c44(client, purchasesListener, 12, false), client.e()) == null) {
            gl result = client.g();
            client.f.c(eu1.L(25, 9, result));
            purchasesListener.a(result, zzu.zzk());
        }
    }

    /**
     * Purchase order query towards result processing
     * @param billingResult
     * @param purchases
     */
    private void handleQueryPurchaseResult(gl billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0) {
            IAPLogger.log("IAPWorker", "queryPurchase", "订单查询成功，个数: " + purchases.size());
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            IAPLogger.log("IAPWorker", "queryPurchase", "订单查询失败: " + billingResult);
        }
    }

    /**
     * 供订单查询回调监听类调用。
     */
    public static void a(gl billingResult, IAPWorker worker, List purchases) {
        worker.handleQueryPurchaseResult(billingResult, purchases);
    }
}
