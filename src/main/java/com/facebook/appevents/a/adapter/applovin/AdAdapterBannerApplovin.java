package com.facebook.appevents.a.adapter.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.appevents.a.adapter.AdAdapterBanner;

public class AdAdapterBannerApplovin extends AdAdapterBanner implements MaxAdViewAdListener {
    public MaxAdView adView = null;

    /**
     * The banner view is made once, inside the framed layout when there is a background image.
     */
    @Override
    public void preloadCacheAd() {
        // The view is made once and reused; later preloads only call loadAd again.
        if (adView == null) {
            adView = new MaxAdView(adId, activity);
            adView.setListener(this);
            addAdView(adView);
        }
        // Loading is marked before loadAd, so a quick onAdLoaded finds the adapter already
        // loading.
        onSdkAdStartLoading();
        adView.loadAd();
    }

    /**
     * One view serves as both slots: each preload reloads it, so there is nothing to swap.
     */
    @Override
    public void swap() {
    }

    @Override
    public void showCurrentAd() {
        onSdkAdShowing();
        showBanner();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // adView is still null if no preload ever ran.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // NO_FILL is kept apart from other errors: having no ad to give is not the same as a
        // failure.
        onSdkAdLoadError(error.getCode() == MaxErrorCode.NO_FILL, error.getMessage());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onSdkAdClicked();
        // A click takes the user into the ad, so the game is paused.
        onPauseGameByAd();
    }

    /**
     * Display, hide, display failure, expand and collapse are not reported; only load, load
     * failure and click reach the adapter.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
