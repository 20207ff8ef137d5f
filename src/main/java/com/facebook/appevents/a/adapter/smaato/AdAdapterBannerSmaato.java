/*
 * Shows a Smaato banner through the shared banner flow. The view is created and attached once, and
 * each preload then reloads that same view. SDK events become the base class's loaded, error,
 * click and pause reports. A loaded ad that expires is moved back into a failed state.
 */
package com.facebook.appevents.a.adapter.smaato;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public class AdAdapterBannerSmaato extends AdAdapterBanner implements BannerView.EventListener {
    public BannerView bannerView = null;

    /**
     * The banner view is made once, inside the framed layout when there is a background image.
     */
    @Override
    public void preloadCacheAd() {
        if (bannerView == null) {
            bannerView = new BannerView(activity);
            bannerView.setEventListener(this);
            addAdView(bannerView);
        }
        onSdkAdStartLoading();
        bannerView.loadAd(adId, BannerAdSize.XX_LARGE_320x50);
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
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(BannerView view) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(BannerView view, BannerError bannerError) {
        // Only NO_AD_AVAILABLE counts as no-fill, and the error's enum name serves as the message.
        onSdkAdLoadError(bannerError == BannerError.NO_AD_AVAILABLE, bannerError.name());
    }

    @Override
    public void onAdImpression(BannerView view) {
    }

    @Override
    public void onAdClicked(BannerView view) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onAdTTLExpired(BannerView view) {
        // A TTL expiry moves the loaded state to failed, so the stale banner is not treated as
        // ready.
        onSdkChangeLoadedState2Failed();
    }
}
