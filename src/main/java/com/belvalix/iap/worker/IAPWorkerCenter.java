/*
 * Chooses a Google Play billing worker, connects it, and starts its first queries. The version
 * last saved in IAPData picks the worker. Once it is connected, a worker whose support version
 * differs from its own version makes the other version be saved, and the whole setup runs again.
 * initIAPConfig must run before any worker exists, because each worker is built with the config
 * current at that moment.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;

/**
 * 工作类中枢对象。
 */
public class IAPWorkerCenter {
    private final IAPData data;
    private final Activity activity;
    private final IAPIDelegate delegate;
    /**
     * Starts as a default IAPConfig and is replaced by initIAPConfig, so workers must be created
     * after that replacement.
     */
    private IAPConfig config;

    private IAPWorker worker;

    public IAPWorkerCenter(Activity activity, IAPIDelegate delegate) {
        this.data = new IAPData(activity);
        this.activity = activity;
        this.delegate = delegate;
        this.config = new IAPConfig();
    }

    private void initWorker(Activity activity, IAPIDelegate delegate) {
        // 1. 先实例化对象
        String iapVersion = this.data.getLastIAPVersion();
        IAPLogger.log("IAPWorkerCenter", "initWorker", "初始化Worker，版本：V5");
        if ("V5".equals(iapVersion)) {
            this.worker = new IAPWorkerV5(activity, delegate, this.data, this.config);
            iapVersion = "V5";
        } else {
            this.worker = new IAPWorkerV6(activity, delegate, this.data, this.config);
            iapVersion = "V6";
        }
        // 2.连接GP
        final String currentVersion = iapVersion;
        // Queries are deferred until the connection callback fires.
        this.worker.connectToGooglePlay(() -> onWorkerConnected(currentVersion, activity, delegate));
    }

    private void onWorkerConnected(String currentVersion, Activity activity, IAPIDelegate delegate) {
        // 3.判断是否是当前所支持的版本
        String workerVersion = this.worker.getVersion();
        String supportVersion = this.worker.getSupportVersion();
        if (supportVersion.equals(workerVersion)) {
            this.worker.queryPurchase();
            // History is queried only when the config treats consumables as non-consumable.
            if(this.config.isConsumeAsNonConsume()) {
                this.worker.queryHistoryPurchase();
            }
            this.worker.queryProducts();
            this.worker.setReady(true);
        } else {
            IAPLogger.log("IAPWorkerCenter", "initWorker", "当前支持版本为");
            String newVersion;
            if ("V5".equals(currentVersion)) {
                newVersion = "V6";
            } else {
                newVersion = "V5";
            }
            // For example, a V5 worker whose support version is "V6" saves "V6", and the retry
            // builds IAPWorkerV6.
            this.data.setLastIAPVersion(newVersion);
            initWorker(activity, delegate);
        }
    }

    public IAPWorker getWorker() {
        // Stays null until initIAPConfig has run.
        return this.worker;
    }

    public void initIAPConfig(String configJsonText) {
        this.config = new IAPConfig(configJsonText);
        if(this.config.isNotEnable()) {
            // 不支持内购，忽略
            IAPLogger.log("IAPWorkerCenter", "IAPWorkerCenter", "不启用购买流程，不做任何初始化.");
            // A disabled config still gets a placeholder worker, so getWorker does not return
            // null; with a null activity the V5 constructor returns early.
            this.worker = new IAPWorkerV5(null, null, null, null);
            return;
        }
        // The new config is assigned above first, so the workers built here receive it.
        this.initWorker(this.activity, this.delegate);
    }

    public boolean isNotEnable() {
        return this.config.isNotEnable();
    }
}
