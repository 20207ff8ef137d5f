package com.facebook.appevents.a.adapter.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterInterstitialApplovin extends AdAdapter implements MaxAdListener {
    public MaxInterstitialAd interstitialAd = null;

    @Override
    public void preload() {
        super.preload();

        // Made once per adapter and reused for every preload.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(adId, activity);
            interstitialAd.setListener(this);
        }
        // The ad object exists even when preloading is not allowed, so show() can still check it.
        if (isAdCanPreload()) {
            onSdkAdStartLoading();
            interstitialAd.loadAd();
        }
    }

    @Override
    public void show() {
        // When the ad is not allowed or not ready, a close is reported at once so the game does
        // not wait for an ad that never shows.
        if (isAdCanShow() && interstitialAd != null && interstitialAd.isReady()) {
            onSdkAdShowing();
            interstitialAd.showAd();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The game pauses both when the ad appears and when it is clicked.
        onPauseGameByAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        onSdkAdClosed();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display ends like a close, so the game resumes the same way.
        onSdkAdClosed();
    }
}
