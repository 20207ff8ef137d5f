package com.belvalix.iap;

import android.util.Log;

/**
 * Log of the purchase flow; silent until IAPJniHelper.setLogMode(true).
 */
public class IAPLogger {
    private static boolean isEnable = false;

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public static void log(String tag, String method, String msg) {
        if (isEnable) {
            // Every line has the tag "IAP", so logcat can be filtered on it.
            Log.d("IAP", tag + "." + method + ": " + msg);
        }
    }
}
