/*
 * Loads AdMob banners from a bid token and shows them by swapping two AdView instances. init
 * builds both views with identical listeners. preloadCacheAd(token) loads into adViewCache. The
 * base class's show swaps the two, so the loaded view becomes adView, and showCurrentAd then
 * clears the container and adds adView. destructCallback sets isHangUp, and the next token preload
 * clears it; load results that arrive while it is set are dropped.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.impl.g33;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdAdapterBannerAdmobBid extends AdAdapterBanner implements IAdBidding {

    /**
     * adView is the view being displayed, and adViewCache is the one the next load goes into. swap
     * exchanges them.
     */
    AdView adView;
    AdView adViewCache;

    /**
     * While this is true, load success and failure are ignored. Close and click callbacks are not
     * gated by it.
     */
    boolean isHangUp = false;

    private void local_log(String log) {
        g33.i( "AdMob Bid Banner: " + adId + " : " + log);
    }

    @Override
    public void bidQueryPrice() {

    }

    @Override
    public void notifyWin(float win) {

    }

    @Override
    public void notifyLoss(float loss) {

    }

    @Override
    public void destructCallback() {
        local_log("Destruct");
        isHangUp = true;
    }

    private AdView createAdView() {
        final AdView retAdView = new AdView(this.activity);
        retAdView.setAdUnitId(adId);
        // The size depends on adViewLayout, so super.init must have run before this; init keeps
        // that order.
        retAdView.setAdSize(AdBannerCfg.getAdmobBannerAdSize(this.activity, adViewLayout));

        retAdView.setScaleX(AdBannerCfg.getBannerScale());
        retAdView.setScaleY(AdBannerCfg.getBannerScale());

        AdListener listener = new AdListener() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (isHangUp) {
                    local_log("Hang up" );
                    return;
                }

                // The first flag passed on is whether the error code equals 3; the message carries
                // only the code.
                local_log( "Failed to load. errorMsg : " + loadAdError.getMessage());
                // show fail
                onSdkAdLoadError(loadAdError.getCode() == 3, "error " + loadAdError.getCode());
            }

            @Override
            public void onAdLoaded() {
                if (isHangUp) {
                    g33.i( "AdMob Bidding Banner Hang up: " + adId + " : Loaded" );
                    return;
                }
                local_log( "Loaded");
                onSdkAdLoaded();
            }
            @Override
            public void onAdClosed() {
                local_log( "Closed");
                // show disappear
                onSdkAdClosed();
            }

            @Override
            public void onAdClicked() {
                local_log( "Clicked");
                // show clicked
                onSdkAdClicked();
                // A click both reports the click and pauses the game.
                onPauseGameByAd();
            }
            @Override
            public void onAdOpened() {
                local_log( "Opened");
            }

        };
        retAdView.setAdListener(listener);

        return retAdView;
    }

    public void addView() {
        local_log( "ADD VIEW");
        // Picks the container by the same rule as addAdView: the framed layout when a background
        // image exists, otherwise the strip.
        if (!isBannerWithBackgroundImage()){
            adViewLayout.addView(adView);
        }else{
            adViewBgLayout.addView(adView);
        }
    }

    public void init(final Activity inActivity, final String inPlacementName, final String adID, int adType) {
        super.init(inActivity, inPlacementName, adID, adType);

        g33.i("AdMob Bidding Banner : " + adID + " : init");

        adView = createAdView();
        // Two views let a new load fill one while the other stays on screen.
        adViewCache = createAdView();

        // Goes through the full hideBanner path, which also calls AdAdapter's hideBanner, on top
        // of the base init's plain visibility change.
        hideBanner();
    }
    public void removeView() {
        local_log( "REMOVE VIEW");
        if (!isBannerWithBackgroundImage()){
            adViewLayout.removeAllViews();
        }else{
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void showCurrentAd() {
        // Clearing first removes the previously shown view (now adViewCache), so the container
        // holds only the current adView. The cleared view can also be added back after a later
        // swap.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        local_log( "SHOW");
        // show
        onSdkAdShowing();
    }

    public void swap() {
        // Example: if view A is displayed and B has just loaded, afterwards adView is B and
        // adViewCache is A, ready for the next load.
        AdView adViewTemp = adView;
        adView = adViewCache;
        adViewCache = adViewTemp;
        local_log( "SWAP");
    }

    public void preloadCacheAd(String inJsonStr) {
        // Cleared here so that this load's callbacks are honoured again after a destructCallback.
        isHangUp = false;
        onSdkAdStartLoading();

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(inJsonStr)
                .build();
        // The load goes into the hidden cache view; its ad appears only after the next show swaps
        // it in.
        adViewCache.loadAd(adRequest);
    }

    @Override
    public void preloadCacheAd() {
        // This performs no load; banners here load only through preload(token).
        local_log( "Wrong Method Called! User preload(token)" );
    }
}
