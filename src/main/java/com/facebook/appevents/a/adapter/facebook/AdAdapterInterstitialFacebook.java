/*
 * Wraps a Facebook Audience Network interstitial for the shared adapter flow. preload builds a
 * fresh ad, registers this object as its listener and loads it through load, which the bidding
 * subclass overrides. show plays the ad only when showing is allowed and the ad is loaded;
 * otherwise it reports a close at once. SDK callbacks become the base class's loaded, error,
 * click, pause and close reports.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialFacebook extends AdAdapter implements InterstitialAdListener {
    public InterstitialAd interstitialAd = null;

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            // Any earlier ad is destroyed before it is replaced, so only one SDK ad object is held
            // at a time.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(activity, adId);
            interstitialAd.setAdListener(this);
            onSdkAdStartLoading();
            load(interstitialAd);
        }
    }

    /**
     * Loads the placement; the bidding adapter loads its won bid instead.
     */
    protected void load(InterstitialAd ad) {
        ad.loadAd();
    }

    @Override
    public void show() {
        if (isAdCanShow() && interstitialAd != null && interstitialAd.isAdLoaded()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            // A show call that cannot play still ends in a close report.
            onSdkAdClosed();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        onPauseGameByAd();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        onSdkAdClosed();
    }
}
