/*
 * Loads and shows Google interstitial ads. preload() creates the InterstitialAd and its listener
 * on the first call and reuses them afterwards, then requests a new ad when the base adapter
 * allows preloading. show() and showWithAlpha() display the ad when the base adapter allows
 * showing, and otherwise report a close at once. Listener events are passed to the base adapter's
 * hooks.
 */
package com.facebook.appevents.a.adapter.admob;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdAdapterInterstitialAdmob extends AdAdapter {
    public InterstitialAd interstitialAd = null;

    @Override
    public void preload() {
        super.preload();

        // Created once; later preloads reuse the same ad object and listener.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    onSdkAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A no-fill code is flagged apart from other codes, which are passed on as
                    // text.
                    onSdkAdLoadError(errorCode==AdRequest.ERROR_CODE_NO_FILL, "" + errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    onSdkAdClicked();
                    onPauseGameByAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    onSdkAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    // Opening the ad pauses the game, and so does leaving the app through a click.
                    onPauseGameByAd();
                    super.onAdOpened();
                }
            });
        }

        if (this.isAdCanPreload()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            onSdkAdStartLoading();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void show() {
        super.show();

        if (this.isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void showWithAlpha(float alpha) {
        if (this.isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            onSdkAdClosed();
        }
    }
}
