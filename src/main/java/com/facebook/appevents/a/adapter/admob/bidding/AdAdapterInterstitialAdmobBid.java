/*
 * Loads an AdMob interstitial from a bid token and passes the SDK's events on to AdAdapter's onSdk
 * hooks. preload(token) starts InterstitialAd.load. On success, the ad is stored in interstitialAd
 * and given a full-screen callback. Dismissal or a failure to show clears it again, so a later
 * show without a new load reports closed. show displays the stored ad, or reports closed at once
 * when none is held. destructCallback sets isHangUp, so load results are ignored until the next
 * preload.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.impl.g33;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdAdapterInterstitialAdmobBid extends AdAdapter implements IAdBidding {

    /**
     * Null before any load succeeds, after a failed load, and after the ad is dismissed or fails
     * to show.
     */
    private InterstitialAd interstitialAd = null;

    private boolean isHangUp = false;

    private void log(String str) {
        g33.i( "AdMob Bid Interstitial: " + adId + " : " + str);
    }

    private Bundle makeFirebaseParam() {
        Bundle params = new Bundle();
        params.putInt("ad_type", AdType.Admob_Bid_Interstitial.getType());
        params.putString("ad_id", adId);
        return params;
    }

    private void setInterstitialAdListener() {
        // The callback attached here clears interstitialAd when the ad ends. That is what makes
        // show fall back to onSdkAdClosed until another load succeeds.
        if (null != interstitialAd) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    log("Dismissed.");
                    interstitialAd = null;
                    onSdkAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    interstitialAd = null;
                    log("Failed To Show, Close Ad.");
                    onSdkAdClosed();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    log("Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    log(" Show.");
                    // The game is paused both when the ad appears and when it is clicked.
                    onPauseGameByAd();
                }

                @Override
                public void onAdClicked() {
                    log("Clicked.");
                    onSdkAdClicked();
                    onPauseGameByAd();
                }
            });
        }
    }

    public void init(final Activity inActivity, final String inPlacementName, final String adID, int adType) {
        super.init(inActivity, inPlacementName, adID, adType);
    }

    @Override
    public void preload(String inJsonStr) {
        // Reset per load so that results from this request are accepted even after a
        // destructCallback.
        isHangUp = false;
        onSdkAdStartLoading();

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(inJsonStr)
                .build();

        // Loading uses the application context, while show later passes the activity.
        InterstitialAd.load(this.activity.getApplicationContext(), adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // A load finishing after destructCallback leaves interstitialAd and the hooks
                // untouched.
                if (isHangUp)
                    return;

                interstitialAd = ad;
                log("Loaded");

                setInterstitialAdListener();

                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (isHangUp)
                    return;

                log(" Failed to load. errorMsg : " + loadAdError.getMessage());

                interstitialAd = null;

                // The first flag is whether the code equals 3. The message wraps the code in
                // brackets before the SDK text: code 2 with text "x" becomes "【2】x".
                onSdkAdLoadError(loadAdError.getCode() == 3, "【"+loadAdError.getCode()+"】" + loadAdError.getMessage());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (null != this.interstitialAd) {
            // Showing is reported before the SDK call, so a failure to show arrives afterwards as
            // onSdkAdClosed through the callback.
            onSdkAdShowing();
            this.interstitialAd.show(this.activity);
        }
        else{
            // With nothing loaded, the caller still gets a closed event instead of waiting.
            onSdkAdClosed();
            log("Closed.");
        }
    }

    @Override
    public void bidQueryPrice() {
    }

    @Override
    public void notifyLoss(float price) {

    }

    @Override
    public void notifyWin(float price) {

    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        // This only sets the flag; a stored ad stays in place and can still be shown.
        isHangUp = true;
    }
}
