/*
 * Interstitial adapter that takes part in bidding. bidQueryPriceWithPlatformAdapter requests a bid
 * and keeps the response in AdResponse. preload(String) builds a g50 holder with the activity and
 * a z50 view, then fetches the ad from that response. show puts the holder in the static g50.c map
 * and launches DTBInterstitialActivity with its key. Each path through show ends either in that
 * launch or in onSdkAdClosed.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.chartboost.heliumsdk.impl.a6;
import com.chartboost.heliumsdk.impl.f50;
import com.chartboost.heliumsdk.impl.fn1;
import com.chartboost.heliumsdk.impl.g33;
import com.chartboost.heliumsdk.impl.g50;
import com.chartboost.heliumsdk.impl.h50;
import com.chartboost.heliumsdk.impl.h70;
import com.chartboost.heliumsdk.impl.i73;
import com.chartboost.heliumsdk.impl.r50;
import com.chartboost.heliumsdk.impl.s50;
import com.chartboost.heliumsdk.impl.t50;
import com.chartboost.heliumsdk.impl.tl;
import com.chartboost.heliumsdk.impl.z50;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterInterstitialAmazonBid extends AdAdapter implements IAdBidding {

    /**
     * Holds the activity and view of the last preload; show reads both from it.
     */
    private g50 interstitial;
    private s50 AdResponse;
    /**
     * Set by destructCallback; while true, load results are dropped until the next preload clears
     * it.
     */
    private boolean isHangUp = false;

    /**
     * Drops only the reference; the previous holder is not destroyed here.
     */
    private void freeAd() {
        if (interstitial != null) {
            interstitial = null;
        }
    }

    private void log(String content) {
        g33.i("Amazon Interstitial Bid : " + adId + " : " + content);
    }

    /**
     * A query here has no platform adapter to report to, so it only logs.
     */
    @Override
    public void bidQueryPrice() {
        log("Wrong! Call wrong query price method!!");
    }

    public void bidQueryPriceWithPlatformAdapter(final AdPlatformAdapter adPlatformAdapter) {

        log("Amazon query price start");
        r50 bidRequest = new r50();
        t50 params = new t50(9999, 9999, 2, adId);
        bidRequest.e(params);

        bidRequest.c(new f50() {

            //called on success
            @Override
            public void onSuccess(@NonNull s50 bidResponse) {
                // Saving the response lets preload(String) build the ad later. Only the encoded
                // price from h70.z goes to the platform adapter.
                String priceInfo = h70.z(bidResponse);
                log(" query price finished with encoding price : " + priceInfo);
                AdResponse = bidResponse;
                adPlatformAdapter.onGotQueryInfo(adId, priceInfo);
            }

            //called on failure
            @Override
            public void onFailure(@NonNull a6 adError) {
                // Cleared so that a later preload reports "Amazon no ready price data" rather than
                // using an older bid.
                AdResponse = null;
                log("fail to load Amazon bid : " + adError.b + " Code: " + tl.y(adError.a));
                adPlatformAdapter.onGotQueryInfoFailed(adId);
            }
        });
    }

    /**
     * Only marks the request abandoned; interstitial is kept, and show still uses it.
     */
    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    @Override
    public void init(@NonNull Activity activity, String adId, String adPlatformId, int adBgId) {
        super.init(activity, adId, adPlatformId, adBgId);
    }

    @Override
    public void notifyLoss(float lostHighestPrice) {
        log("notify loss.");
    }

    @Override
    public void notifyWin(float winPrice) {
        log("notify win.");
    }

    @Override
    public void preload() {
        // nothing
    }

    @Override
    public void preload(String extraData) {
        // Reset first, so this load's callbacks are reported even after an earlier
        // destructCallback.
        isHangUp = false;

        // A successful bid query must have run first; after a failed one AdResponse is null and
        // the load fails at once.
        if (AdResponse == null) {
            log("preloading ad error, no ready price data.");
            onSdkAdLoadError(false, "Amazon no ready price data");
            return;
        }

        log("preloading ad.");

        freeAd();

        Object cache = g50.c;

        h50 adListener = new h50() {
            @Override
            public void onAdLoaded(View view) {

                // Results of a request abandoned through destructCallback are dropped silently.
                if (isHangUp) {
                    return;
                }

                log("loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailed(View view) {

                if (isHangUp) {
                    return;
                }

                log("load Ad Failed.");
                onSdkAdLoadError(false, "load fail");
            }

            @Override
            public void onAdOpen(View view) {
                // Opening the ad only pauses the game; onSdkAdShowing was already sent by show.
                onPauseGameByAd();
                log("showing.");
            }

            @Override
            public void onAdClosed(View view) {
                log("closed.");
                onSdkAdClosed();
            }

            @Override
            public void onAdLeftApplication(View view) {
                log("leave app.");
                onPauseGameByAd();
            }

            @Override
            public void onAdClicked(View view) {
                log("clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }

            public void onImpressionFired(View view) {
                log("onImpressionFired.");
            }

            @Override
            public void onVideoCompleted(View view) {
            }
        };

        // If setup throws, the error is logged and ad is still stored; ad.b may then be null and
        // the fetch below fails into its own catch, which reports the load error.
        g50 ad = new g50();
        try {
            ad.a = activity;
            ad.b = new z50(activity, adListener);
        } catch (RuntimeException e) {
            tl.w(fn1.c);
            i73.l0(1, 1, "Fail to initialize DTBAdInterstitial class", e);
        }
        interstitial = ad;

        // The fetch gets the bid bundle together with its bid_html_template entry, or an empty
        // string if the bundle has none.
        Bundle adInfo = AdResponse.e();

        try {
            // A fetch failure reports the load error and skips onSdkAdStartLoading, but the holder
            // stays in interstitial.
            interstitial.b.d(adInfo, adInfo.getString("bid_html_template", ""));
        } catch (RuntimeException e) {
            tl.w(fn1.c);
            i73.l0(1, 1, "Fail to execute fetchAd method with extraData argument", e);
            onSdkAdLoadError(false, "load fail");
            return;
        }

        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // With no holder from preload, the ad is reported closed straight away.
        if (interstitial != null) {
            onSdkAdShowing();
            g50 ad = interstitial;
            Context context = ad.a;
            try {
                // Without a controller the activity is not started; onSdkAdShowing has already
                // fired, so the ad is reported closed.
                if (ad.b.getController() == null) {
                    tl.w(fn1.c);
                    i73.l0(1, 1, "There is no controller before showing the interstitial ad", null);
                    onSdkAdClosed();
                } else {
                    // The holder goes into g50.c under its hash code, and the intent carries that
                    // same value under INTERSTITIAL_CACHE_KEY.
                    Intent intent = new Intent(context, DTBInterstitialActivity.class);
                    Integer cacheKey = ad.hashCode();
                    g50.c.put(cacheKey, ad);
                    intent.putExtra("INTERSTITIAL_CACHE_KEY", ad.hashCode());
                    ad.a();
                    context.startActivity(intent);
                }
            } catch (RuntimeException e) {
                // Any runtime failure while launching is reported as closed, including a null ad.b
                // left by a failed preload setup.
                tl.w(fn1.c);
                i73.l0(1, 1, "Fail to execute show method", e);
                onSdkAdClosed();
            }
        } else {
            onSdkAdClosed();
        }
    }
}
