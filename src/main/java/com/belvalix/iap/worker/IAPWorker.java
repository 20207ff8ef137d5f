/*
 * Connects a Google Play BillingClient, turns purchase updates and purchase queries into consumed
 * orders, and reports each outcome to the delegate on the UI thread. Subclasses supply the version
 * string, product querying and purchase launch, and share the products, data, config and sync
 * flags with this class. Every purchased order goes through handlePurchase: it notifies success
 * unless the data store already lists the order as unconsumed, records it, then consumes it, and
 * onPurchaseConsumed clears the record once the consume succeeds. connectToGooglePlay has to
 * succeed before queryPurchase or queryHistoryPurchase do anything, and failed or lost connections
 * are retried through the backoff.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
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

public abstract class IAPWorker implements PurchasesUpdatedListener {

    protected final Activity activity;
    protected final IAPIDelegate delegate;
    protected BillingClient billingClient;

    protected IAPData data;
    protected IAPConfig config;
    protected IAPProducts products;

    /**
     * Stays null until the first successful setup, then holds "V6" or "V5".
     */
    private String supportVersion;
    /**
     * Changes only through setReady; while false, onResume returns at once.
     */
    private boolean isReady = false;
    protected boolean isProductSyncFinished = false;
    protected boolean isProductSyncing = false;
    /**
     * onResume reads this flag and clears it.
     */
    protected boolean isPurchasing = false;

    /**
     * Purchases whose consume is in flight or failed; an entry is removed only when its consume
     * returns OK, and until then handlePurchase ignores that purchase.
     */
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

        // Failed setups and disconnects schedule reconnects through this backoff, and a successful
        // setup resets it.
        backoff = new ExponentialBackoff(999, 1000L, 600000L);
        // Built once, so every retry hands the backoff the same runnable, which reconnects without
        // a follow-up action.
        reconnectGooglePlayRunnable = this::reconnectOnCreate;

        // With a null activity, billingClient stays null, so the connect, query and consume paths
        // need a worker built with a real activity.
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
        // Registering this worker as listener routes every purchase result to onPurchasesUpdated;
        // enabling pending purchases lets PENDING orders reach handlePurchase.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Connect to GooglePlay
     * @param afterConnected
     */
    public void connectToGooglePlay(Runnable afterConnected) {
        // The connection is asynchronous; afterConnected runs only after an OK setup on this call,
        // while reconnects started by the backoff pass null and run nothing extra.
        IAPLogger.log("IAPWorker", "connectToGooglePlay", "开始连接GooglePlay");
        // 开始连接GooglePlay
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    backoff.reset();
                    // 检查当前 Google Play 是否支持新版功能，支持则使用V6流程，否则使用V5流程。
                    BillingResult featureResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS);
                    // For example, an OK answer to the PRODUCT_DETAILS check gives "V6"; any other
                    // code, such as FEATURE_NOT_SUPPORTED, gives "V5".
                    supportVersion = featureResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? "V6" : "V5";
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接成功. 当前支持版本为: " + supportVersion);
                    // 执行后续动作
                    if (afterConnected != null) {
                        afterConnected.run();
                    }
                } else {
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接失败，准备重连. " + billingResult);
                    // Failed setup and the disconnect callback below use the same retry path,
                    // which calls connectToGooglePlay(null) again.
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
        final String orderId = purchase.getOrderId();
        // Uses Purchase equality, so the same purchase arriving from both a query and the update
        // listener is consumed only once while its entry stays in the list.
        if (parsingPurchases.contains(purchase)) {
            IAPLogger.log("IAPWorker", "handlePurchase", "商品订单已经在处理中，中断本次处理。Order ID: " + orderId);
            return;
        }

        int purchaseState = purchase.getPurchaseState();
        // Only PURCHASED continues; PENDING is reported as a Pending failure per product on the UI
        // thread, and any other state is only logged.
        if (purchaseState != Purchase.PurchaseState.PURCHASED) {
            if (purchaseState != Purchase.PurchaseState.PENDING) {
                IAPLogger.log("IAPWorker", "handlePurchase", "订单状态不是 PURCHASED, 不需要处理！：" + orderId);
            } else {
                IAPLogger.log("IAPWorker", "handlePurchase", "订单目前为 PENDING(未完成付款) 状态，暂不处理！：" + orderId);
                // 主动上报未完成付款的订单。
                activity.runOnUiThread(() -> onPurchasePending(purchase));
            }
            return;
        }
        IAPLogger.log("IAPWorker", "handlePurchase", "开始处理订单：" + orderId);

        // Keyed by order id: if an earlier attempt recorded this order but never finished
        // consuming, the success callback is skipped and only the consume below is retried.
        if (data.isUnconsumedPurchase(purchase.getOrderId())) {
            // 防止上一次没有来得急消费这次又回调了
            IAPLogger.log("IAPWorker", "handlePurchase", "商品已发放，但尚未完和服务器的确认，不要重复下发: " + orderId);
        } else {
            // 通知项目方
            for (String purchasedId : purchase.getProducts()) {
                // One success callback per product id in the order, each posted to the UI thread
                // because billing callbacks are not guaranteed to arrive there.
                activity.runOnUiThread(() -> notifyPurchaseSuccess(purchasedId));
            }
        }

        // 解析订单
        parsingPurchases.add(purchase);
        // The purchase is listed as in flight and the order recorded as unconsumed before
        // consumeAsync starts, so a repeat delivery during the consume is skipped and a later one
        // does not notify twice.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // 记录已发放但尚未确认的订单，避免重复下发。
        data.addUnconsumedPurchase(purchase.getOrderId());
        // 用token消费订单，结束掉订单的流程；未连接时失败结果同样交给回调
        billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> d(this, purchase, billingResult, outToken));
    }

    /**
     * 上报未完成付款的订单
     * @param purchase
     */
    private void onPurchasePending(Purchase purchase) {
        // A pending order with several products yields one Pending failure per product id.
        for (String purchasedId : purchase.getProducts()) {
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
    private void onPurchaseConsumed(Purchase purchase, BillingResult billingResult, String outToken) {
        // 消费成功时标记订单已完成
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Both bookkeeping steps happen only on OK, so a later query can see the order as
            // fully finished.
            data.purchaseConsumed(purchase.getOrderId());
            parsingPurchases.remove(purchase);
            IAPLogger.log("IAPWorker", "handlePurchase", "确认完成，订单所有流程已完成: " + purchase.getOrderId());
        } else {
            // On failure, the unconsumed record and the parsingPurchases entry both stay in place.
            IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理订单. " + billingResult);
        }
    }

    /**
     * 供消费回调监听类调用。
     */
    public static void d(IAPWorker worker, Purchase purchase, BillingResult billingResult, String outToken) {
        // Static bridge the consume listener calls, forwarding to the private result handler with
        // the same arguments.
        worker.onPurchaseConsumed(purchase, billingResult, outToken);
    }

    private void reconnectOnCreate() {
        // Passing null keeps a reconnect from repeating the caller's afterConnected action.
        connectToGooglePlay(null);
    }

    public IAPProductInfo getProductInfo(String productId) {
        // Forwards to the products map, so an unknown id returns null.
        return products.getProductInfo(productId);
    }

    public String getSupportVersion() {
        // Null before the first successful connection.
        return supportVersion;
    }

    public boolean isNotReady() {
        return !isReady;
    }

    public void onDestroy() {
        // Ends the connection only when a client exists and is connected; otherwise nothing
        // happens.
        if (billingClient != null && billingClient.isReady()) {
            // 结束与 Google Play 的连接
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // OK with a null list is only logged; OK with a list hands every purchase to
        // handlePurchase; any other code goes to the delegate on the UI thread.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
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

    private void notifyPurchasesUpdated(List<Purchase> purchases, BillingResult billingResult) {
        // With no purchases, the response code picks the error: USER_CANCELED gives UserCancel,
        // BILLING_UNAVAILABLE gives BillingError, anything else gives Unknown, all with an empty
        // product id. With purchases, each product gets the raw response code and debug message.
        if (purchases == null) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                delegate.onProductPurchaseFail("", IAPErrorCode.UserCancel.getErrorCode(), IAPErrorCode.UserCancel.getErrorMsg());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                delegate.onProductPurchaseFail("", IAPErrorCode.BillingError.getErrorCode(), IAPErrorCode.BillingError.getErrorMsg());
            } else {
                delegate.onProductPurchaseFail("", IAPErrorCode.Unknown.getErrorCode(), IAPErrorCode.Unknown.getErrorMsg());
            }
        } else {
            for (Purchase purchase : purchases) {
                for (String productId : purchase.getProducts()) {
                    delegate.onProductPurchaseFail(productId, billingResult.getResponseCode(), billingResult.getDebugMessage());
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
        // Sends a NotReady failure for the product with the given message.
        delegate.onProductPurchaseFail(productId, IAPErrorCode.NotReady.getErrorCode(), msg);
    }

    /**
     * Push notification of product_not_exist exception.
     *
     * @param productId
     */
    private void reportProductNotExist(String productId, String msg) {
        // Sends a ProductNotExist failure for the product with the given message.
        delegate.onProductPurchaseFail(productId, IAPErrorCode.ProductNotExist.getErrorCode(), msg);
    }

    /**
     * Report the product ids found in the purchase history.
     * @param productIds
     */
    private void notifySyncPurchasedProducts(ArrayList<String> productIds) {
        // Hands the collected history product ids to the delegate.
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
        // Until product sync has finished, every purchase attempt is refused with NotReady and
        // starts another queryProducts, so a retry by the caller can succeed once sync completes.
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorker", "startPurchase" , "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(() -> reportNotReady(productId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));
            queryProducts();
            return false;
        }
        // Returns true only when sync has finished and the id is in products; an unknown id is
        // reported as ProductNotExist on the UI thread.
        if (!products.hasProjectId(productId)) {
            String msg = "未找到ProductId: " + productId;
            IAPLogger.log("IAPWorker", "startPurchase" , msg);
            activity.runOnUiThread(() -> reportProductNotExist(productId, msg));
            return false;
        }
        return true;
    }

    public void setReady(boolean ready) {
        // The only place isReady changes; onResume does nothing until this has been called with
        // true.
        this.isReady = ready;
    }

    public void onResume() {
        // Checks run in order: not ready, then returning from a purchase, then a full re-sync if
        // products never synced, else only a purchase query.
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
        // Returns quietly when the client is not connected; nothing schedules a retry from here.
        if (!billingClient.isReady()) {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "Error. BillingClient没准备好.");
            return;
        }
        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "开始查询历史订单");
        // The history listener forwards through the static bridge h.
        billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP,
                (billingResult, purchasesList) -> h(this, billingResult, purchasesList));
    }

    /**
     * Purchase history results processing
     * @param billingResult
     * @param purchasesList
     */
    private void handleHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
        // Collects one id per product per record, duplicates included, so two history records for
        // one product add that id twice.
        ArrayList<String> historyPurchaseProducts = new ArrayList<>();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchasesList == null || purchasesList.size() == 0) {
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "没有查询到任务历史订单");
            } else {
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "查询到历史订单个数： " + purchasesList.size());
                // The delegate is called only when an OK result has at least one record; empty or
                // failed results never reach it.
                for (PurchaseHistoryRecord history : purchasesList) {
                    for (String prodId : history.getProducts()) {
                        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "历史订单中包含商品: " + prodId + ", 订单token: " + history.getPurchaseToken());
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
    public static void h(IAPWorker worker, BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
        // Static bridge the history listener calls, forwarding to the private result handler.
        worker.handleHistoryResult(billingResult, purchasesList);
    }

    /**
     * Order query
     */
    public void queryPurchase() {
        // Like the history query, this returns without a query or retry when the client is not
        // connected.
        if (!billingClient.isReady()) {
            IAPLogger.log("IAPWorker", "queryPurchase", "Error. BillingClient没准备好.");
            return;
        }
        IAPLogger.log("IAPWorker", "queryPurchase", "开始查询订单.");
        // The listener forwards through the static bridge a, whose argument order puts the result
        // before the worker.
        billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP,
                (billingResult, purchases) -> a(billingResult, this, purchases));
    }

    /**
     * Purchase order query towards result processing
     * @param billingResult
     * @param purchases
     */
    private void handleQueryPurchaseResult(BillingResult billingResult, List<Purchase> purchases) {
        // On OK the list's size is logged and each purchase goes to handlePurchase, so orders that
        // were paid while the app was away are notified and consumed here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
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
    public static void a(BillingResult billingResult, IAPWorker worker, List<Purchase> purchases) {
        // Static bridge the purchase query listener calls, forwarding to the private result
        // handler.
        worker.handleQueryPurchaseResult(billingResult, purchases);
    }
}
