/*
 * Initializes the Google Mobile Ads SDK for this platform: after the base adapter's own setup, it
 * passes the activity and app id to MobileAds.initialize.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.google.android.gms.ads.MobileAds;

import app.util.DeviceUtil;

public class AdAdapterAdmob extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        MobileAds.initialize(activity, appId);
        if (DeviceUtil.debug) {
        }
    }
}
