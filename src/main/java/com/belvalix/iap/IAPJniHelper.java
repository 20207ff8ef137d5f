/*
 * Static entry points that forward log switching, config loading, product-info queries and
 * purchases to the IAP object held by the IAPUtils singleton. The class also declares native
 * callbacks whose implementations come from a native library.
 */
package com.belvalix.iap;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPJniHelper {
    public static void setLogMode(boolean mode) {
        IAPLogger.setIsEnable(mode);
    }

    public static void loadIAPConfig(String json) {
        IAPUtils.getInstance().getIap().initIAP(json);
    }

    /**
     * Serializes the product's ID, name, description and display price into a JSON string. "{}" is
     * returned only when JSONObject.put throws.
     */
    public static String getProductInfoJsonString(String productId) {
        IAPProductInfo productInfo = IAPUtils.getInstance().getIap().getProductInfo(productId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productInfo.getProductId());
            jsonObject.put("name", productInfo.getName());
            jsonObject.put("desc", productInfo.getDesc());
            jsonObject.put("displayPrice", productInfo.getDisplayPrice());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    public static void purchase(String productId) {
        IAPUtils.getInstance().getIap().purchase(productId);
    }

    /**
     * These are declared native, so calling one before its native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void nativeOnProductPurchaseSuccess(String productId);
    public static native void nativeOnProductPurchaseFail(String productId, int errorCode, String errorMessage);
    public static native void nativeOnProductInfoSyncFinished();
    public static native void nativeSyncPurchasedProducts(String purchasedProductsJsonString);
}
