// Part of the native-side stand-in (see NativeGame): receives IAPUtils' native methods.
package org.cocos2dx.lib;

import com.belvalix.iap.IAPUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPUtils.class)
public class ShadowIAPUtils {
    @Implementation
    protected static void nativeOnNewTrans(String transInfo) {
        NativeGame.record("IAPUtils.nativeOnNewTrans", transInfo);
    }

    @Implementation
    protected static void nativeOnFailed(String purchaseInfo, int errorCode, String errorStr) {
        NativeGame.record("IAPUtils.nativeOnFailed", purchaseInfo, errorCode, errorStr);
    }

    @Implementation
    protected static void nativeOnPurchased(String purchaseInfo, String signature) {
        NativeGame.record("IAPUtils.nativeOnPurchased", purchaseInfo, signature);
    }

    @Implementation
    protected static void nativeOnRestore(String purchaseInfo, String signature) {
        NativeGame.record("IAPUtils.nativeOnRestore", purchaseInfo, signature);
    }

    @Implementation
    protected static void nativeOnRestoreProduct(String purchaseInfo, String signature) {
        NativeGame.record("IAPUtils.nativeOnRestoreProduct", purchaseInfo, signature);
    }

    @Implementation
    protected static void nativeOnQuerySkuDetails() {
        NativeGame.record("IAPUtils.nativeOnQuerySkuDetails");
    }

    @Implementation
    protected static void nativeOnGetPurchasesHistory(String transInfo) {
        NativeGame.record("IAPUtils.nativeOnGetPurchasesHistory", transInfo);
    }

    @Implementation
    protected static void nativeOnAlterTrans(String transInfo) {
        NativeGame.record("IAPUtils.nativeOnAlterTrans", transInfo);
    }

    @Implementation
    protected static void nativeOnSetIsSubscribe(String productId, boolean isSubscribe) {
        NativeGame.record("IAPUtils.nativeOnSetIsSubscribe", productId, isSubscribe);
    }
}
