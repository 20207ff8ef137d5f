package com.belvalix.iap;

/**
 * Error codes handed to nativeOnProductPurchaseFail, each with its default message.
 */
public enum IAPErrorCode {
    /**
     * The game gets the int codes, not the names, so each number must stay the same; -1 is the
     * only negative one.
     */
    Unknown(-1, "Unknown error."),
    UserCancel(1, "User cancelled the purchase."),
    BillingError(2, "Billing is unavailable."),
    NotReady(3, "Purchasing is not ready."),
    ProductNotExist(4, "Product does not exist."),
    Pending(5, "Payment is pending."),
    FlowStartError(6, "Purchase flow could not start.");

    private final int errorCode;
    private final String errorMsg;

    IAPErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
