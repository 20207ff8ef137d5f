/*
 * Banner adapter that takes part in bidding. bidQueryPriceWithPlatformAdapter requests a bid and
 * keeps the response in AdResponse. preloadCacheAd(String) then builds a banner view from that
 * response and starts loading it into oldAdView. swap exchanges oldAdView with curAdView, and
 * showCurrentAd attaches curAdView to the layout, so a freshly loaded view is shown only after a
 * swap. The isHangUp flag is set by destructCallback and cleared by each preload; while it is set,
 * load results are dropped.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.impl.a6;
import com.chartboost.heliumsdk.impl.e50;
import com.chartboost.heliumsdk.impl.f50;
import com.chartboost.heliumsdk.impl.fn1;
import com.chartboost.heliumsdk.impl.g33;
import com.chartboost.heliumsdk.impl.h70;
import com.chartboost.heliumsdk.impl.i73;
import com.chartboost.heliumsdk.impl.j50;
import com.chartboost.heliumsdk.impl.r50;
import com.chartboost.heliumsdk.impl.s50;
import com.chartboost.heliumsdk.impl.tl;
import com.chartboost.heliumsdk.impl.u50;
import com.chartboost.heliumsdk.impl.z50;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterBannerAmazonBid extends AdAdapterBanner implements IAdBidding {

    /**
     * curAdView is the view that showCurrentAd attaches. oldAdView holds the view being loaded,
     * or, after swap, the one that was shown before.
     */
    private z50 curAdView = null;
    private z50 oldAdView = null;
    private s50 AdResponse;
    /**
     * While true, onAdLoaded and onAdFailed ignore results; the next preloadCacheAd resets it.
     */
    private boolean isHangUp = false;

    /**
     * Replaces whatever the target layout holds with curAdView. Banners with a background image go
     * into adViewBgLayout, the others into adViewLayout.
     */
    private void addView() {
        log("add View");
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(curAdView, -1);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(curAdView, -1);
        }
    }

    /**
     * Destroys only oldAdView; curAdView, the attached view, is left alone.
     */
    private void freeAd() {
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
    }

    private void log(String content) {
        g33.i("Amazon Banner Bid : " + adId + " : " + content);
    }

    /**
     * A query here has no platform adapter to report to, so it only logs;
     * bidQueryPriceWithPlatformAdapter does the real query.
     */
    @Override
    public void bidQueryPrice() {
        log("Wrong! Call wrong query price method!!");
    }

    public void bidQueryPriceWithPlatformAdapter(final AdPlatformAdapter adPlatformAdapter) {

        log("query price start");

        // Construct our bid request object
        r50 bidRequest = new r50();
        // Each query builds a fresh request. The saved AdResponse is replaced or cleared only when
        // this request's callback runs.
        u50 params = new u50(320, 50, 1, adId);
        bidRequest.e(params);

        // Asynchronously load a bid, passing the results to a callback
        bidRequest.c(new f50() {

            @Override
            public void onSuccess(@NonNull s50 bidResponse) {
                // The full response is kept for the next preloadCacheAd. Only the encoded price
                // string from h70.z goes to the platform adapter.
                String priceInfo = h70.z(bidResponse);
                log("query price finished with encoding price : " + priceInfo);
                AdResponse = bidResponse;
                adPlatformAdapter.onGotQueryInfo(adId, priceInfo);
            }

            @Override
            public void onFailure(@NonNull a6 adError) {
                // Clearing the response makes a later preloadCacheAd fail at once with "no ready
                // price data" instead of loading an older bid.
                AdResponse = null;
                log("fail to load Amazon bid : " + adError.b + " Code: " + tl.y(adError.a));
                adPlatformAdapter.onGotQueryInfoFailed(adId);
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
    }

    @Override
    public void hideBanner() {
        adLayout.setVisibility(View.GONE);
        log("Hide.");
    }

    /**
     * The banner starts hidden; showBanner or showCurrentAd makes adLayout visible.
     */
    @Override
    public void init(@NonNull Activity activity, String adId, String adPlatformId, int adBgId) {
        super.init(activity, adId, adPlatformId, adBgId);
        hideBanner();
    }

    @Override
    public void notifyLoss(float lostHighestPrice) {
        log("notify loss.");
    }

    @Override
    public void notifyWin(float winPrice) {
        log("notify win.");
    }

    /**
     * Both slots are destroyed, since after a swap either one may hold the shown view or the
     * loading one.
     */
    @Override
    public void onDestroy() {
        log("Destroy.");
        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
        super.onDestroy();
    }

    @Override
    public void preloadCacheAd() {
        // Do Nothing
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
    }

    /**
     * onSdkAdShowing fires whether or not curAdView exists. When it is null, only the attach step
     * and the visibility change are skipped.
     */
    @Override
    public void showCurrentAd() {
        if (curAdView == null) {
            onSdkAdShowing();
            log("Current view is null.");
            return;
        }
        log("show.");
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    /**
     * Exchanges the two slots without touching the layout. After a preload, this makes the new
     * view current and leaves the previously shown one in oldAdView, where the next preload frees
     * it.
     */
    @Override
    public void swap() {
        log("Swap.");
        z50 tempView = curAdView;
        curAdView = oldAdView;
        oldAdView = tempView;
    }

    @Override
    public void preloadCacheAd(String extraData) {
        // Cleared first, so this load's callbacks are handled even if an earlier destructCallback
        // set the flag.
        isHangUp = false;

        // A successful bid query must have run first; after a failed query AdResponse is null and
        // the load fails right away.
        if (AdResponse == null) {
            onSdkAdLoadError(false, "no ready price data");
            log("preloading ad error");
            return;
        }

        // oldAdView holds either a previous load that never got swapped in or, after swap, the
        // banner shown before, so it is destroyed before the slot is reused.
        freeAd();

        e50 adViewListener = new e50() {
            @Override
            public void onAdClicked(View bannerAd) {
                log("clicked");
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed(View bannerAd) {
                log("close");
                onSdkAdClosed();
            }

            @Override
            public void onAdFailed(View bannerAd) {

                // Unless the request was abandoned, a failure also destroys the half-loaded view
                // in oldAdView.
                if (isHangUp) {
                    return;
                }

                log("load ad failed");
                onSdkAdLoadError(false, "load fail");
                freeAd();
            }

            @Override
            public void onAdLeftApplication(View bannerAd) {
                log("leave app");
                onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(View bannerAd) {
                if (isHangUp) {
                    return;
                }
                log("loaded");
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpen(View bannerAd) {
                log("open");
            }

            public void onImpressionFired(View bannerAd) {
                log("onImpressionFired");
            }
        };

        // Build the banner view and attach the listener
        z50 adView = new z50(activity);
        adView.b = true;
        adView.c = true;
        adView.d = false;
        adView.e = -1;
        CookieManager.getInstance().setAcceptCookie(true);
        // A controller setup error fails the load: without the controller no listener would ever
        // report it.
        try {
            j50 controller = new j50(adView);
            j50.l.incrementAndGet();
            controller.k = adViewListener;
            adView.a = controller;
            adView.c();
        } catch (RuntimeException e) {
            tl.w(fn1.c);
            i73.l0(1, 1, "Fail to initialize DTBAdView class with DTBAdBannerListener", e);
            onSdkAdLoadError(false, "load fail");
            return;
        }

        // The view is stored only once controller setup has succeeded, and it stays in oldAdView
        // until swap makes it current.
        oldAdView = adView;

        log("preloading ad.");
        // The bundle from the saved bid response is handed to the view's load call. The results
        // arrive later through adViewListener.
        Bundle dtbData = AdResponse.e();
        oldAdView.d(dtbData, null);

        onSdkAdStartLoading();
    }

}
