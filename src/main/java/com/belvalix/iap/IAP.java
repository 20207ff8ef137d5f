package com.belvalix.iap;

import android.app.Activity;

import com.belvalix.iap.worker.IAPWorkerCenter;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;

/**
 * The configured purchase flow behind IAPJniHelper: drives IAPWorkerCenter and, as its delegate,
 * hands every result to IAPJniHelper's native callbacks on the GL thread.
 */
public class IAP implements IAPIDelegate {
    /**
     * getWorker() can be null until a config connects a worker; onResume and onDestroy check for
     * that.
     */
    private final IAPWorkerCenter center;

    public IAP(Activity activity) {
        this.center = new IAPWorkerCenter(activity, this);
    }

    public void initIAP(String configJson) {
        // The config decides whether purchasing is on; see purchase().
        center.initIAPConfig(configJson);
    }

    public IAPProductInfo getProductInfo(String productId) {
        return center.getWorker().getProductInfo(productId);
    }

    /**
     * While purchasing is off (no config loaded yet, or "enable" false) no worker is connected, so
     * the purchase fails at once as not ready.
     */
    public void purchase(String productId) {
        if (center.isNotEnable()) {
            // Goes through the same delegate path, so the game hears it on the GL thread like any
            // other failure.
            onProductPurchaseFail(productId, IAPErrorCode.NotReady.getErrorCode(), IAPErrorCode.NotReady.getErrorMsg());
            return;
        }
        center.getWorker().startPurchase(productId);
    }

    public void onResume() {
        if (center.getWorker() != null) {
            center.getWorker().onResume();
        }
    }

    public void onDestroy() {
        if (center.getWorker() != null) {
            center.getWorker().onDestroy();
        }
    }

    @Override
    public void onProductPurchaseSuccess(String productId) {
        // The native callbacks run on the GL thread, not on the thread the result arrived on.
        Cocos2dxHelper.runOnGLThread(() -> IAPJniHelper.nativeOnProductPurchaseSuccess(productId));
    }

    @Override
    public void onProductPurchaseFail(String productId, int errorCode, String errorMessage) {
        Cocos2dxHelper.runOnGLThread(() -> IAPJniHelper.nativeOnProductPurchaseFail(productId, errorCode, errorMessage));
    }

    @Override
    public void onProductInfoSyncFinished() {
        Cocos2dxHelper.runOnGLThread(IAPJniHelper::nativeOnProductInfoSyncFinished);
    }

    @Override
    public void unlockScreen() {
        // Pairs with lockScreen, which shows the progress dialog this one closes.
        IAPUtils.cancelProgressDialog();
    }

    @Override
    public void lockScreen() {
        IAPUtils.buildProgressDialog();
    }

    @Override
    public void syncPurchasedProducts(List<String> purchasedProducts) {
        // Built here so the GL thread gets a fixed string, e.g. ["coins_100"]; an empty list gives
        // "[]".
        String json = new JSONArray(purchasedProducts).toString();
        Cocos2dxHelper.runOnGLThread(() -> IAPJniHelper.nativeSyncPurchasedProducts(json));
    }
}
