package com.facebook.appevents.a.adapter.chartboost;

import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.a.adapter.AdAdapter;

/**
 * Load and show results arrive through AdAdapterChartboost's delegate.
 */
public class AdAdapterInterstitialChartboost extends AdAdapter {

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            onSdkAdStartLoading();
            // The ad id is the Chartboost location, and results come back under it.
            Chartboost.cacheInterstitial(adId);
        }
    }

    @Override
    public void show() {
        // If no interstitial is cached for this location, a close is reported at once.
        if (isAdCanShow() && Chartboost.hasInterstitial(adId)) {
            onSdkAdShowing();
            Chartboost.showInterstitial(adId);
        } else {
            onSdkAdClosed();
        }
    }
}
