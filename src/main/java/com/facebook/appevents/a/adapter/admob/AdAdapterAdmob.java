package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.google.android.gms.ads.MobileAds;

import app.util.DeviceUtil;

public class AdAdapterAdmob extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int admobAppId, String parameter) {
        super.init(activity, admobAppId, parameter);
        MobileAds.initialize(activity, parameter);
        if (DeviceUtil.debug) {
        }
    }
}
