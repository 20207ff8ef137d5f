package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;

public class AdAdapterBannerFacebook extends AdAdapterBanner implements AdListener {
    public AdView adView = null;

    /**
     * The banner view is made once, inside the framed layout when there is a background image.
     */
    @Override
    public void preloadCacheAd() {
        if (adView == null) {
            adView = new AdView(activity, adId, AdBannerCfg.getFacebookBannerSize());
            adView.setAdListener(this);
            addAdView(adView);
        }
        // Load start is reported on every preload, the first and each reload of the same view,
        // before the request goes out.
        onSdkAdStartLoading();
        load(adView);
    }

    /**
     * Loads the placement; the bidding adapter loads its won bid instead.
     */
    protected void load(AdView view) {
        view.loadAd();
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
        // The view is null until the first preload, so destroying before then skips straight to
        // the base.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only Facebook's no-fill code is passed as true; every other error code goes through as
        // false with its message.
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        onSdkAdClicked();
        // A click is reported first, then the game is paused.
        onPauseGameByAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
