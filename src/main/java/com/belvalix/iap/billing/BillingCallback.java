package com.belvalix.iap.billing;

/**
 * A listener registered with BillingManager; while one is registered the billing connection stays
 * open.
 */
public interface BillingCallback {
}
