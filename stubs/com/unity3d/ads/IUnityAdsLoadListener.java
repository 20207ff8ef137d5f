// Stand-in for Unity Ads' IUnityAdsLoadListener (com.unity3d.ads, not served by a public registry).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId);
}
