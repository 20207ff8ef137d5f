/*
 * Starts the Unity Ads SDK with the platform app id, with test mode off and per-placement loading
 * on. Both initialization callbacks are empty, so the Unity adapters check UnityAds.isInitialized
 * themselves before loading.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class AdAdapterUnity extends AdPlatformAdapter
{

    @Override
    public void init(Activity activity, int adPlatform, String appId)
    {
        super.init(activity, adPlatform, appId);
        UnityAds.initialize(activity.getApplicationContext(), appId, false, true, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
            }
        });
    }
}
