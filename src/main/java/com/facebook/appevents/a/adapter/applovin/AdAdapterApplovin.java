package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;
import android.os.Build;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterApplovin extends AdPlatformAdapter {
    /**
     * AppLovin MAX runs on Android 4.4 (KITKAT) and later.
     */
    public static boolean isSupportAndroidAPI() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void init(Activity activity, int adPlatform, String sdkKey) {
        super.init(activity, adPlatform, sdkKey);
        // The SDK starts on the given activity after the base adapter has been set up.
        AppLovinSdk.initializeSdk(activity);
    }
}
