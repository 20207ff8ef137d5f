/*
 * Wraps a Google Play BillingClient and reports everything it learns through static IAPUtils
 * callbacks. Work that needs the service goes through executeServiceRequest, which runs it at once
 * when the client is ready or after startServiceConnection succeeds; every successful setup also
 * asks IAPUtils to re-query SKU details and purchases. SKU details are cached in
 * localSkuDetailsMap, which getPrice, getTransInfo and the string overload of initiatePurchaseFlow
 * depend on, so purchase reports carry transaction JSON only after that cache is filled. New
 * purchases arrive in onPurchasesUpdated, are queued in myPurchasesResultList and reported, and
 * are consumed or acknowledged only when onSignatureVerified is later called with their SKU.
 */
package com.belvalix.iap.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belvalix.iap.IAPUtils;

import util.time.period.PeriodParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own BillingClient listener, so every purchase update for the client lands in
 * onPurchasesUpdated.
 */
public class BillingManager
        implements PurchasesUpdatedListener,
        CallbackProvider<BillingCallback> {
    public static final String TAG = "Billing";

    public static final String SKU_STICK_1001 = "billiards_pooking_release_stick_1001";
    public static final String SKU_STICK_1002 = "billiards_pooking_release_stick_1002";
    public static final String SKU_STICK_1003 = "billiards_pooking_release_stick_1003";

    // Handle to a BillingClient object.
    public BillingClient myBillingClient;
    /**
     * Kept so the string overload of initiatePurchaseFlow can build a replacement BillingClient
     * after a lost connection.
     */
    public final Context context;

    /**
     * Purchases waiting for onSignatureVerified; entries are added without de-duplication and
     * removed only when a purchase query clears the list.
     */
    public final List<Purchase> myPurchasesResultList = new ArrayList<>();
    /**
     * When the last callback is removed the billing connection is ended.
     */
    public final List<BillingCallback> billingCallbacks = new ArrayList<>();
    /**
     * Cache of SKU details by product ID, replaced as a whole by storeSkuDetailsLocally rather
     * than merged.
     */
    public final Map<String, SkuDetails> localSkuDetailsMap = new HashMap<>();

    // 记录当前购买的id
    public SkuDetails cachedPurcasingSkuDetails = null;
    /**
     * Created on first use; tokens are added and never removed, so each token is consumed at most
     * once per manager instance.
     */
    public Set<String> tokensToBeConsumed;

    public BillingManager(Context context) {

        // Assigned before the null check, so a null context still throws from the constructor.
        this.context = context;

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // The listener set here is the only route by which purchase results reach
        // onPurchasesUpdated.
        myBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    private void acknowledgeNonConsumablePurchasesAsync(Purchase nonConsumables) {
        // Deferred through executeServiceRequest, so the acknowledge may only be sent after a
        // reconnection; the null-token exception is thrown on whichever thread runs the runnable.
        executeServiceRequest(() -> {
            String  purchaseToken = nonConsumables.getPurchaseToken();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            // An empty acknowledge callback means a failed acknowledge is not retried here; the
            // purchase stays in myPurchasesResultList.
            myBillingClient.acknowledgePurchase(params, billingResult -> {
                // The acknowledge result is not acted upon.
            });
        });
    }

    /**
     * Also called on the thread that runs queued service requests, so the feature check happens
     * when the request actually runs.
     */
    private boolean areSubscriptionsSupported() {
        BillingResult billingResult = myBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyBillingError("Subscriptions are not supported");
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 通用方法：尝试执行请求。
     *
     * 如果连接到 Play Store，则执行该请求。 否则，会尝试连接到它。
     */
    private void executeServiceRequest(Runnable runnable) {
        // When the client is not ready, each call starts its own connection attempt and the
        // runnable runs only if that setup reports OK; on any other result it is not run.
        if (myBillingClient.isReady()) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }


    /**
     * Skips endConnection when the client is not ready.
     */
    public void onDestroy() {
        if (myBillingClient != null && myBillingClient.isReady()) {
            myBillingClient.endConnection();
        }
    }

    /**
     * The restore runs only when a new connection is needed; if the client is already ready
     * nothing is restored.
     */
    public void firstConnectToPlayBillingService() {
        if (!myBillingClient.isReady()) {
            startServiceConnection(() -> {
                restoreAccountHistoryProduct();

            });
        }
    }

    // 暂时只做连接
    public void connectToPlayBillingService() {
        // The empty runnable still gets the IAPUtils SKU and purchase query that every successful
        // setup triggers.
        if (!myBillingClient.isReady()) {
            startServiceConnection(() -> {
            });
        }
    }

    /*
     * Connects to the billing service and runs executeOnSuccess once setup succeeds.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        myBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The queued runnable runs before the IAPUtils query, so deferred work such as a
                // purchase launch goes first.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                    IAPUtils.querySkuDetailsAndPurchases();
                }

                // Runs for every setup result; for OK it does nothing, and for
                // SERVICE_DISCONNECTED it starts another connection.
                logErrorType(billingResult);
            }

            // No reconnection happens here; the next executeServiceRequest or connect call
            // reconnects on demand.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Returns the price of the given SKU, or an empty string when it is unknown.
     */
    public String getPrice(String sku) {
        // For example, with the cache empty or without the requested SKU the caller gets "";
        // otherwise it gets the store-formatted price string from the cached SkuDetails.
        String readableRepresentationOfThePrice = "";

        if (localSkuDetailsMap.size() == 0) {
            return readableRepresentationOfThePrice;
        }

        if (!localSkuDetailsMap.containsKey(sku)) {
            return readableRepresentationOfThePrice;
        }

        SkuDetails skuDetails = localSkuDetailsMap.get(sku);
        readableRepresentationOfThePrice = skuDetails.getPrice();

        return readableRepresentationOfThePrice;
    }

    private void getPurchaseHistory() {
        myBillingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {

                    for (PurchaseHistoryRecord purchaseHistoryRecord: list) {

                        String jsonStr = purchaseHistoryRecord.getOriginalJson();
                    }

                }
            }
        });
    }

    /**
     * Issues two independent requests whose responses may arrive in either order.
     */
    public void queryPurchasesAsync() {
        queryPurchasesAsync(BillingClient.SkuType.INAPP);
        queryPurchasesAsync(BillingClient.SkuType.SUBS);
    }
    private void queryPurchasesAsync(final String skuType) {
        executeServiceRequest(() -> {
            // Runs at the start of each request, so purchases still awaiting onSignatureVerified
            // are dropped from the queue whenever a purchase query runs.
            myPurchasesResultList.clear();
            List<String> newTransIdsList = new ArrayList<>();
            // The in-app branch queries directly; any other type reaches the subscription query
            // only when the feature check passes.
            if (skuType == BillingClient.SkuType.INAPP) {
                myBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // Every returned purchase, of either type, goes through
                        // handlePurchasesHistory.
                        for (Purchase purchase : list) {
                            handlePurchasesHistory(purchase);
                        }
                    }
                });
            } else if (areSubscriptionsSupported()) {
                myBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        for (Purchase purchase : list) {
                            handlePurchasesHistory(purchase);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns silently when the client is not ready; unlike executeServiceRequest it does not
     * start a connection.
     */
    public void queryPurchasesHistoryEx() {
        if (!myBillingClient.isReady()) {
            return;
        }

        // In-app and subscription history are queried separately, and each OK response passes
        // every record's raw JSON to IAPUtils.
        myBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {

                    for (PurchaseHistoryRecord purchaseHistoryRecord: list) {

                        IAPUtils.runNativeOnGetPurchasesHistory(purchaseHistoryRecord.getOriginalJson());
                    }

                }
            }
        });

        myBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {

                    for (PurchaseHistoryRecord purchaseHistoryRecord: list) {

                        IAPUtils.runNativeOnGetPurchasesHistory(purchaseHistoryRecord.getOriginalJson());
                    }

                }
            }
        });
    }

    /**
     * Uses the synchronous in-app query, so it blocks the calling thread and ignores
     * subscriptions; onResume and an ITEM_ALREADY_OWNED update both come through here.
     */
    public void queryPurchasesHistory() {

        if (!myBillingClient.isReady()) {
            return;
        }
        Purchase.PurchasesResult queryPurchase = myBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> results = queryPurchase.getPurchasesList();
        if (results != null && results.size() > 0) {
            for (Purchase pc : results) {
                handlePurchasesHistory(pc);
            }
        }

    }

    /**
     * Only PURCHASED purchases are handled; pending or unspecified ones are skipped without any
     * report.
     */
    final void handlePurchasesHistory(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            if (purchase.isAcknowledged()) {
                for (String sku : purchase.getSkus()) {
                    if (IAPUtils.getProductType(sku) != IAPUtils.ProductType.Consumables) {
                        String transInfo = getTransInfo(purchase, sku);
                        if (!transInfo.isEmpty()) {
                            IAPUtils.runNativeOnAlterTrans(transInfo);
                        }
                    }
                    // A SKU whose transaction JSON can be built is reported and marked as
                    // subscribed; a SKU with no cached details yields "" and is skipped.
                    String transInfo = getTransInfo(purchase, sku);
                    if (!transInfo.isEmpty()) {
                        IAPUtils.runNativeOnAlterTrans(transInfo);
                        IAPUtils.runNativeOnSetSubscribe(sku, true);
                    }

                }
                // Acknowledged purchases are not queued, so onSignatureVerified never consumes or
                // acknowledges them again.
                return;
            }

            // 未确认购买详细信息
            if (!purchase.isAcknowledged()) {
                // Unacknowledged purchases are queued for onSignatureVerified and reported as new
                // purchases.
                if (purchase.getOriginalJson() != null) {
                    handlePurchase(purchase);
                    runNativeOnPurchased(purchase);
                }
            }
        }
    }

    /*
    * 获取交易信息
    * */
    private String getTransInfo(Purchase purchase, String productID) {
        String strJson = purchase.getOriginalJson();
        String orderId = "";
        long purchaseTime = purchase.getPurchaseTime();
        boolean isAutoRenewing = false;
        long expiresMs = 0L;
        boolean isIntroPeriod = false;
        boolean isTrialPeriod = false;

        try {
            orderId = purchase.getOrderId();
            isAutoRenewing = purchase.isAutoRenewing();

            SkuDetails skuDetails = localSkuDetailsMap.get(productID);
            // Without cached details no expiry can be derived, so callers must have loaded SKU
            // details first.
            if (skuDetails == null) {
                return "";
            }

            // Period lengths are in days.
            long trailPeriod = 0L;
            long introPeriod = 0L;
            long subsPeriod = 0L;
            if (!skuDetails.getFreeTrialPeriod().isEmpty()) {
                trailPeriod = PeriodParser.parse(skuDetails.getFreeTrialPeriod()).days;
            }
            if (!skuDetails.getIntroductoryPricePeriod().isEmpty()) {
                introPeriod = PeriodParser.parse(skuDetails.getIntroductoryPricePeriod()).days;
            }

            if (!skuDetails.getSubscriptionPeriod().isEmpty()) {
                subsPeriod = PeriodParser.parse(skuDetails.getSubscriptionPeriod()).days;
            }
            // 24*60*60*1000 is 86,400,000 as an int, and multiplying by the long sum promotes the
            // result to long; for example a 3-day trial plus a 7-day period gives 10 * 86,400,000
            // = 864,000,000 ms.
            long totalPeriod = 24 * 60 * 60 * 1000 * (trailPeriod + introPeriod + subsPeriod);

            // Adds the summed periods to the purchase time; with all three period strings empty,
            // as for an in-app product, expiresDate equals purchaseTime.
            expiresMs = totalPeriod + purchase.getPurchaseTime();

            // The flags record only whether the SKU offers a trial or intro price, not whether
            // this purchase used one.
            isTrialPeriod = trailPeriod > 0;
            isIntroPeriod = introPeriod > 0;

            JSONObject transObj = new JSONObject();
            transObj.put("orderId", orderId);
            transObj.put("sku", productID);
            // Times are written as decimal strings and the two period flags as 1 or 0, while
            // isAutoRenewing stays a JSON boolean.
            transObj.put("purchaseTime", purchaseTime + "");
            transObj.put("isAutoRenewing", isAutoRenewing);
            transObj.put("expiresDate", expiresMs + "");
            transObj.put("isIntroPeriod", isIntroPeriod ? 1 : 0);
            transObj.put("isTrialPeriod", isTrialPeriod ? 1 : 0);

            strJson = transObj.toString();

        } catch (JSONException e) {
            return "";
        }


        return strJson;
    }

    /**
     * Keeps the purchase until its signature has been verified.
     */
    private void handlePurchase(Purchase purchase) {
        // Queues the purchase for onSignatureVerified; the same purchase added twice stays queued
        // twice.
        myPurchasesResultList.add(purchase);
    }

    /**
     * Handles the purchases delivered by a purchase update.
     */
    private void processPurchases(List<Purchase> purchasesResult) {

        // PURCHASED entries are queued and reported, PENDING ones are reported as failures with
        // DEVELOPER_ERROR, and other states are ignored.
        for (Purchase purchase : purchasesResult) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // isSignatureValid returns true, so this branch is not taken.
                if (!isSignatureValid(purchase)) {
                    IAPUtils.runNativeOnFailed("", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
                    continue;
                }
                handlePurchase(purchase);
                runNativeOnPurchased(purchase);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                IAPUtils.runNativeOnFailed("", BillingClient.BillingResponseCode.DEVELOPER_ERROR);
            }
        }

        // Reports over the whole queue, so purchases queued earlier and not yet cleared are passed
        // to runNativeOnNewTrans again.
        storePurchaseResultsLocally(myPurchasesResultList);
    }

    /**
     * Sends one report per SKU in the purchase, each with the transaction JSON (possibly ""), the
     * raw purchase JSON and the purchase signature.
     */
    private void runNativeOnPurchased(Purchase purchase) {
        try {
            for (String sku : purchase.getSkus()) {
                JSONObject body = new JSONObject();
                final String transInfo = getTransInfo(purchase, sku);
                body.put("transInfo", transInfo);
                body.put("oriJson", purchase.getOriginalJson());
                // A JSONException while building one SKU's body stops the loop and is swallowed,
                // so later SKUs of that purchase are not reported.
                IAPUtils.runNativeOnPurchased(body.toString(), purchase.getSignature());
            }
        } catch (JSONException e) {
        }
    }

    // Signature verification is not implemented; every purchase is accepted.
    private boolean isSignatureValid(Purchase purchase) {
        return true;
    }

    private void notifyBillingError(String errorMessage) {
    }

    /**
     * 处理特定库调用的错误类型
     */
    private void logErrorType(BillingResult billingResult) {
        // Only three codes trigger an action: SERVICE_UNAVAILABLE and SERVICE_DISCONNECTED call
        // notifyBillingError, the latter also reconnects, and ITEM_ALREADY_OWNED re-queries
        // purchases.
        int responseCode = billingResult.getResponseCode();

        switch (responseCode) {
            case BillingResponseCode.OK:
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                notifyBillingError("No internet");
                break;
            case BillingResponseCode.BILLING_UNAVAILABLE:
                break;
            case BillingResponseCode.ERROR:
                break;
            case BillingResponseCode.USER_CANCELED:
                break;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                notifyBillingError("Google Play service disconnected");
                // Reconnects only when the client is not ready; a successful setup then triggers
                // the IAPUtils SKU and purchase query.
                connectToPlayBillingService();
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                // Re-queries both purchase types so owned items pass through
                // handlePurchasesHistory.
                queryPurchasesAsync();
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                break;
            case BillingResponseCode.SERVICE_TIMEOUT:
                break;
            default:
                break;
        }
    }

    /**
     * Maps a response code to a readable message; a code with no case, such as an unlisted value,
     * gets the generic device message.
     */
    public String logErrorMsg(int code) {
        String msg = "";
        switch (code) {
            case BillingResponseCode.OK:
                msg = "Setup successful!";
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                msg = "No internet";
                break;
            case BillingResponseCode.USER_CANCELED:
                msg = "User has cancelled Purchase!";
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                msg = "Google Play service disconnected";
                break;
            case BillingResponseCode.ERROR:
                msg = "fatal error during API action";
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                msg = "Failure to purchase since item is already owned";
                break;
            case BillingResponseCode.BILLING_UNAVAILABLE:
                msg = "Billing unavailable. ";
                break;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                msg = "Billing feature is not supported on your device";
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                msg = "Product is not available for purchase";
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                msg = "DEVELOPER ERROR.";
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                msg = "Failure to consume since item is not owned";
                break;
            case BillingResponseCode.SERVICE_TIMEOUT:
                msg = "Billing service timeout occurred";
                break;
            default:
                msg = "Billing unavailable. Please check your device";
                break;
        }
        return msg;
    }
    /**
     * Reports the transaction info of every purchased SKU to native code.
     */
    private void storePurchaseResultsLocally(final List<Purchase> purchasesResult) {
        // Each SKU of each purchase yields one runNativeOnNewTrans call when its transaction JSON
        // can be built.
        for (Purchase pID : purchasesResult) {
            for(String productId: pID.getSkus()){
                SkuDetails skuDetails = localSkuDetailsMap.get(productId);
                String transInfo = getTransInfo(pID, productId);
                if (!transInfo.isEmpty()) {
                    IAPUtils.runNativeOnNewTrans(transInfo);
                }
            }
        }
    }

    /**
     * 在本地保存商品详情以供模块使用
     */
    private void storeSkuDetailsLocally(Map<String, SkuDetails> skuDetailsMap) {
        // Clearing first means SKUs missing from the new map drop out of the cache, and an empty
        // map empties it.
        this.localSkuDetailsMap.clear();
        Set<String> key = skuDetailsMap.keySet();
        for (String skuS : key) {
            SkuDetails sDet = skuDetailsMap.get(skuS);
            this.localSkuDetailsMap.put(skuS, sDet);
        }
    }

    // 查询skuDetails
    private void querySkuDetails() {
        // One map collects both query results; subscriptions are queried first and the in-app
        // query runs from the subscription callback.
        Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
        // 更新所有订阅
        List<String> subscribeSkuList = BillingConstants.getSkuList(BillingClient.SkuType.SUBS);
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(subscribeSkuList)
                .setType(BillingClient.SkuType.SUBS);

        // The subscription response runs this runnable instead of storing, so the map reaches the
        // cache only after the in-app response.
        querySkuDetailsAsync(skuDetailsMap, skuDetailsParams, BillingClient.SkuType.SUBS, () -> {
            // 更新所有应用内支付
            List<String> allInApp = BillingConstants.getSkuList(BillingClient.SkuType.INAPP);
            SkuDetailsParams.Builder skuDetailsParams1 = SkuDetailsParams.newBuilder()
                    .setSkusList(allInApp)
                    .setType(BillingClient.SkuType.INAPP);
            querySkuDetailsAsync(skuDetailsMap, skuDetailsParams1, BillingClient.SkuType.INAPP, null);
        });
    }

    /**
     * With a runnable, the runnable runs whatever the result and storing is left to it; without
     * one, the map is stored only when non-empty, so a failed query leaves the existing cache in
     * place.
     */
    private void querySkuDetailsAsync(Map<String, SkuDetails> skuDetailsMap, SkuDetailsParams.Builder skuDetailsParams, String skuType, Runnable updatePurchase) {
        executeServiceRequest(() -> {
            // The builder is built when the request actually runs, which may be after a
            // reconnection.
            myBillingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }
                        }
                    }

                    if (updatePurchase != null) {
                        updatePurchase.run();
                        return;
                    }

                    if (skuDetailsMap.size() != 0) {
                        storeSkuDetailsLocally(skuDetailsMap);
                    }
                }
            });
        });
    }

    /**
     * The in-app and subscription queries run independently but share one map; each callback
     * stores the map and then queries its own purchase type.
     */
    private void querySkuDetailsInner(List<String> inApps, List<String> subscribes) {

        Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
        // For example, with no in-app IDs and one subscription ID only the subscription query is
        // sent.
        if (!inApps.isEmpty()) {
            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(inApps)
                    .setType(BillingClient.SkuType.INAPP);
            querySkuDetailsAsync(skuDetailsMap, skuDetailsParams, BillingClient.SkuType.INAPP, () -> {
                // Whichever response arrives second stores both result sets; an empty result still
                // replaces the cache with an empty map.
                storeSkuDetailsLocally(skuDetailsMap);
                queryPurchasesAsync(BillingClient.SkuType.INAPP);
            });
        }

        if (!subscribes.isEmpty()) {
            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(subscribes)
                    .setType(BillingClient.SkuType.SUBS);
            querySkuDetailsAsync(skuDetailsMap, skuDetailsParams, BillingClient.SkuType.SUBS, () -> {
                storeSkuDetailsLocally(skuDetailsMap);
                queryPurchasesAsync(BillingClient.SkuType.SUBS);
            });
        }
    }

    public void querySkuDetailsAndPurchases(List<String> inApps, List<String> subscribes) {
        // Defers the whole query until the client is connected.
        executeServiceRequest(() -> {
            querySkuDetailsInner(inApps, subscribes);
        });
    }

    @Override
    public void addCallback(BillingCallback listener) {
        // Adding a listener also ensures a connection exists.
        billingCallbacks.add(listener);
        connectToPlayBillingService();
    }

    @Override
    public void removeCallback(BillingCallback listener) {
        billingCallbacks.remove(listener);
        // Removing an unknown listener while the list is empty also ends the connection.
        if (billingCallbacks.size() == 0) {
            onDestroy();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        // An OK result with a null list falls through to the failure branch.
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases);
        } else {
            if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                // An owned item is resolved by the synchronous in-app query rather than reported
                // as a failure.
                queryPurchasesHistory();
            } else {
                // The failure report carries the details of the last launched purchase and is sent
                // once, because the cache is cleared afterwards.
                if(cachedPurcasingSkuDetails != null){
                    IAPUtils.runNativeOnFailed(cachedPurcasingSkuDetails.getOriginalJson(), responseCode);
                    cachedPurcasingSkuDetails = null;
                }
                logErrorType(billingResult);
            }
        }
    }

    /**
     * 开始购买流程（打开购买对话框流程）
     *
     * @param activity from the caller. It's used to
     * open a dialogue.
     * @param skuDetails the detail of the product
     * */
    @SuppressWarnings("SameParameterValue")
    public void initiatePurchaseFlow(final Activity activity , final SkuDetails skuDetails) {
        // Subscriptions need the feature check; types other than subscription and in-app return
        // without launching or reporting anything.
        if (skuDetails.getType().equals(BillingClient.SkuType.SUBS)){
            if (!areSubscriptionsSupported()) {
                return;
            }
        } else if (!skuDetails.getType().equals(BillingClient.SkuType.INAPP)) {
            return;
        }

        // Cached before the launch so onPurchasesUpdated can report a failure with this product's
        // details.
        cachedPurcasingSkuDetails = skuDetails;
        executeServiceRequest(() -> {

            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();

            // The billing flow result goes to onPurchasesUpdated through the listener set on the
            // client.
            myBillingClient.launchBillingFlow(activity , purchaseParams);
        });
    }

    /**
     * 开始支付流程（打开支付对话框）
     *
     * @param activity from the caller. It's used to
     * open a dialogue.
     * @param skuKey the ID of the product
     * */
    @SuppressWarnings("SameParameterValue")
    public void initiatePurchaseFlow(final Activity activity,final String skuKey) {

        // Looks the SKU up in the cache; a miss or a client that is not ready takes the delayed
        // retry path below.
        SkuDetails skuDetaioss = localSkuDetailsMap.get(skuKey);

        if (skuDetaioss == null || skuDetaioss.getOriginalJson() == null || !myBillingClient.isReady()) {
            // A client that is not ready is replaced by a newly built one with the same listener
            // before reconnecting.
            if (!myBillingClient.isReady()) {
                myBillingClient.endConnection();
                if (context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                myBillingClient = BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();
                connectToPlayBillingService();
            } else {
                // With a ready client the miss is treated as stale SKU data, and IAPUtils is asked
                // to re-query.
                IAPUtils.querySkuDetailsAndPurchases();
            }
            Timer timer = new Timer();
            // The task uses this lookup made at call time and does not read localSkuDetailsMap
            // again.
            final SkuDetails details = skuDetaioss;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    IAPUtils.cancelProgressDialog();

                    // After the delay the purchase launches only if the details were found and the
                    // client is now ready; otherwise a BILLING_UNAVAILABLE failure is reported.
                    if (details == null || details.getOriginalJson() == null || !myBillingClient.isReady()) {
                        IAPUtils.runNativeOnFailed("", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
                    } else {
                        try {
                            SkuDetails skuDetails = new SkuDetails(details.getOriginalJson());
                            initiatePurchaseFlow(activity,skuDetails);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Cancels only this task after its single run.
                    this.cancel();
                }
            };

            // Waits 3000 ms to give the reconnection or query time to finish, and the progress
            // dialog shown meanwhile is closed when the task runs.
            timer.schedule(task,3000);

            IAPUtils.buildProgressDialog();
            return;
        }
        try {
            // Launches from a fresh SkuDetails parsed from the cached JSON rather than from the
            // cached object.
            skuDetaioss = new SkuDetails(skuDetaioss.getOriginalJson());
            initiatePurchaseFlow(activity,skuDetaioss);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every queued purchase that contains the SKU; queued purchases are not removed, so a
     * later call for the same SKU sends them again.
     */
    public void onSignatureVerified(String productId) {
        for(Purchase purchase: myPurchasesResultList) {
            for (String sku : purchase.getSkus()) {
                if (sku.equals(productId)) {
                    // Consumables are consumed so they can be bought again; other types are
                    // acknowledged.
                    if (IAPUtils.getProductType(productId) == IAPUtils.ProductType.Consumables) {
                        handleConsumablePurchasesAsync(purchase);
                    } else {
                        acknowledgeNonConsumablePurchasesAsync(purchase);
                    }
                }
            }
        }
    }

    public void onResume() {
        // Refreshes only in-app purchases, synchronously, on the calling thread.
        queryPurchasesHistory();
    }
    /**
     * 处理消耗品。 如果不消耗，商家
     * 认为收据尚未消耗完毕，不允许
     * 再次购买相同的产品。
     */
    private void handleConsumablePurchasesAsync(Purchase purchase) {

        // A token already in the set returns early, so the consume request is sent at most once
        // per token.
        if (tokensToBeConsumed == null) {
            tokensToBeConsumed = new HashSet<>();
        } else if (tokensToBeConsumed.contains(purchase.getPurchaseToken())) {
            return;
        }

        tokensToBeConsumed.add(purchase.getPurchaseToken());
        // A failed consume is not retried, because its token has already been added to the set.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            // The consume result is not acted upon.
        };
        executeServiceRequest(() -> {
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            myBillingClient.consumeAsync(params, listener);
        });
    }

    /**
     * Only in-app history is restored; each OK record's JSON and signature are passed to IAPUtils.
     */
    private void restoreAccountHistoryProduct() {
        executeServiceRequest(() -> {
            myBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, (billingResult, purchaseHistoryRecords) -> {

                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {

                        for(PurchaseHistoryRecord purchase: purchaseHistoryRecords) {
                            IAPUtils.runNativeOnRestoreProduct(purchase.getOriginalJson(), purchase.getSignature());
                        }

                    }
            });
        });

    }

}
