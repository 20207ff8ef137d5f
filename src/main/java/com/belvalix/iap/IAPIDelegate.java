/*
 * Callbacks for purchase success or failure, finished product-info sync, screen locking and
 * unlocking, and the list of purchased product IDs.
 */
package com.belvalix.iap;

import java.util.List;

public interface IAPIDelegate {
    void onProductPurchaseSuccess(String productId);  //成功
    void onProductPurchaseFail(String productId, int errorCode, String errorMessage);
    void onProductInfoSyncFinished();

    void unlockScreen();
    void lockScreen();

    void syncPurchasedProducts(List<String> purchasedProducts);
}
