// Part of the native-side stand-in (see NativeGame): receives IAPJniHelper's native methods.
package org.cocos2dx.lib;

import com.belvalix.iap.IAPJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPJniHelper.class)
public class ShadowIAPJniHelper {
    @Implementation
    protected static void nativeOnProductPurchaseSuccess(String productId) {
        NativeGame.record("IAPJniHelper.nativeOnProductPurchaseSuccess", productId);
    }

    @Implementation
    protected static void nativeOnProductPurchaseFail(String productId, int errorCode, String errorMessage) {
        NativeGame.record("IAPJniHelper.nativeOnProductPurchaseFail", productId, errorCode, errorMessage);
    }

    @Implementation
    protected static void nativeOnProductInfoSyncFinished() {
        NativeGame.record("IAPJniHelper.nativeOnProductInfoSyncFinished");
    }

    @Implementation
    protected static void nativeSyncPurchasedProducts(String purchasedProductsJsonString) {
        NativeGame.record("IAPJniHelper.nativeSyncPurchasedProducts", purchasedProductsJsonString);
    }
}
