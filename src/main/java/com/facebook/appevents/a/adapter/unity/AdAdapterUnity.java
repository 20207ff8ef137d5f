package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import app.util.DeviceUtil;

public class AdAdapterUnity extends AdPlatformAdapter
{

    @Override
    public void init(Activity activity, int maxAdCount, String appId)
    {
        // Uses the application context rather than the activity. The flags are testMode false and
        // enablePerPlacementLoad true, which makes each adapter call UnityAds.load for its own
        // placement before showing.
        super.init(activity, maxAdCount, appId);
        boolean log0 = DeviceUtil.debug;
        UnityAds.initialize(activity.getApplicationContext(), appId, false, true, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            // An initialization failure is not reported further. Adapters find out through
            // UnityAds.isInitialized() when they preload.
            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                String log = unityAdsInitializationError.toString();
            }
        });
    }
}
