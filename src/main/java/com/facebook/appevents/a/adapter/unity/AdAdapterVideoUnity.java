/*
 * Connects one Unity Ads rewarded video placement to the shared AdAdapter lifecycle in the same
 * way as the interstitial adapter. init registers a listener, preload loads the placement with
 * UnityAds.load, and show plays it when ready. Every callback filters on adId because the listener
 * hears all placements. They differ in onUnityAdsFinish, which grants the reward for a completed
 * view and reports a close for any other outcome.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class AdAdapterVideoUnity extends AdAdapter implements IUnityAdsExtendedListener
{

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType)
    {
        super.init(activity, adapterKey, adId, adType);
        // Registration is SDK-wide, so events for other placements arrive here too and are
        // filtered by adId.
        UnityAds.addListener(this);
    }

    @Override
    public void preload()
    {
        if (UnityAds.isInitialized() == false) {
            // Reported even when isAdCanPreload would be false; when the SDK is up and preloading
            // is not allowed, nothing is reported.
            onSdkAdLoadError(false, "unity sdk not initialized");
            return;
        }
        if (isAdCanPreload()) {
            onSdkAdStartLoading(); 
            UnityAds.load(adId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    if (placementId != null && placementId.equals(adId)) {
                        onSdkAdLoaded();
                    }
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId) {
                    if (placementId != null && placementId.equals(adId)) {
                        onSdkAdLoadError(false, "unity load error");
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        if (isAdCanShow() == false || UnityAds.isReady(adId) == false) {
            // Not allowed or not ready: reported as closed with no reward, and UnityAds.show is
            // not called.
            this.onSdkAdClosed();
            return;
        }
        onSdkAdShowing();
        UnityAds.show(activity, adId);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId)
    {
        if (placementId != null && placementId.equals(adId)) {
            this.onPauseGameByAd();
        }
    }

    @Override
    public void onUnityAdsClick(String placementId)
    {
        if (placementId != null && placementId.equals(adId)) {
            // The click is reported first, then the game is paused.
            this.onSdkAdClicked();
            this.onPauseGameByAd();
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
    {
        if (placementId != null && placementId.equals(adId)) {
            // Example: COMPLETED calls only onSdkVideoAdRewardGot here, while SKIPPED or ERROR
            // calls onSdkAdClosed and gives no reward.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                onSdkVideoAdRewardGot();
            } else {
                onSdkAdClosed();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
    }
}
