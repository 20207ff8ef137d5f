package com.belvalix.iap.billing;

public interface CallbackProvider<T> {
    /**
     * removeCallback undoes addCallback for the same listener.
     */
    void addCallback(T listener);

    void removeCallback(T listener);
}
