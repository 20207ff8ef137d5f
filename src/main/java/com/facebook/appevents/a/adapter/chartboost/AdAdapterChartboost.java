package com.facebook.appevents.a.adapter.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/**
 * Chartboost reports every location through one delegate, so its events are routed here to the ad
 * adapter registered under that location (its ad id). Needs the app signature as the extra init value.
 */
public class AdAdapterChartboost extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appId, String appSignature) {
        super.init(activity, adPlatform, appId, appSignature);
        // Starts the SDK with the app id and signature, then sets the one delegate that serves
        // every location.
        Chartboost.startWithAppId(activity, appId, appSignature);
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                // Events for a location with no registered adapter are ignored.
                if (mapAdapter.containsKey(location)) {
                    mapAdapter.get(location).onSdkAdLoaded();
                }
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                if (mapAdapter.containsKey(location)) {
                    // NO_AD_FOUND counts as no fill; the error's constant name becomes the
                    // message.
                    mapAdapter.get(location).onSdkAdLoadError(error == CBError.CBImpressionError.NO_AD_FOUND, error.name());
                }
            }

            @Override
            public void didDisplayInterstitial(String location) {
                if (mapAdapter.containsKey(location)) {
                    // Showing the ad pauses the game; didDismissInterstitial later reports the
                    // close.
                    mapAdapter.get(location).onPauseGameByAd();
                }
            }

            @Override
            public void didClickInterstitial(String location) {
                if (mapAdapter.containsKey(location)) {
                    mapAdapter.get(location).onSdkAdClicked();
                    mapAdapter.get(location).onPauseGameByAd();
                }
            }

            @Override
            public void didDismissInterstitial(String location) {
                if (mapAdapter.containsKey(location)) {
                    mapAdapter.get(location).onSdkAdClosed();
                }
            }
        });
    }

    /**
     * An interstitial on screen takes the back press and closes.
     */
    @Override
    public boolean onBackPressed() {
        return Chartboost.onBackPressed();
    }
}
