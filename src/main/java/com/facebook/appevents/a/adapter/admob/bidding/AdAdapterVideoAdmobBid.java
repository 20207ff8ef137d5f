/*
 * Loads an AdMob rewarded ad from a bid token and shows it, reporting either a reward or a plain
 * close when it ends. preload(token) resets both flags and starts RewardedAd.load. On success, the
 * ad is stored and given a full-screen callback. show passes a reward listener that only records
 * the reward in isAdRewardGot. At dismissal that flag decides between onSdkVideoAdRewardGot and
 * onSdkAdClosed. destructCallback sets isHangUp, so load results are ignored until the next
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdAdapterVideoAdmobBid extends AdAdapter implements IAdBidding {

    private RewardedAd rewardedVideoAd;

    /**
     * Reset only in preload, so one load's reward state carries through its show until dismissal.
     */
    private boolean isAdRewardGot = false;
    private boolean isHangUp = false;

    private void log(String str) {
        g33.i( "AdMob Bid Video: " + adId + " : " + str);
    }

    private Bundle makeFirebaseParam() {
        Bundle params = new Bundle();
        params.putInt("ad_type", AdType.Admob_Bid_Video.getType());
        params.putString("ad_id", adId);
        return params;
    }

    private void setRewardAdListener() {
        // There is no null check here; it is called only right after rewardedVideoAd is assigned
        // in onAdLoaded.
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                log("Show.");
                onPauseGameByAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                rewardedVideoAd = null;
                // A failed show always ends as closed, with no reward reported.
                log("Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                log("Dismissed.");
                rewardedVideoAd = null;

                // Exactly one of the two hooks fires at dismissal; the reward path does not also
                // call onSdkAdClosed.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                }
                else {
                    onSdkAdClosed();
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                log("Ad recorded an impression.");
            }

            @Override
            public void onAdClicked() {
                // Called when ad is clicked.
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }
        });
    }

    public void init(final Activity inActivity, final String inPlacementName, final String adID, int adType) {
        super.init(inActivity, inPlacementName, adID, adType);
    }

    @Override
    public void preload(String inJsonStr) {
        isHangUp = false;
        // Cleared per load so that a reward from a previous ad cannot be reported for this one.
        isAdRewardGot = false;
        onSdkAdStartLoading();

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(inJsonStr)
                .build();

        RewardedAd.load(this.activity.getApplicationContext(), adId, adRequest, new RewardedAdLoadCallback() {
           @Override
           public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
               // Results arriving after destructCallback are dropped without touching
               // rewardedVideoAd.
               if (isHangUp)
                   return;

               log("Loaded.");
               rewardedVideoAd = rewardedAd;
               setRewardAdListener();
               onSdkAdLoaded();
           }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (isHangUp)
                    return;

                log(" Failed to load. errorMsg : " + loadAdError.getMessage());

                rewardedVideoAd = null;

                // The flag and message are formed as in the interstitial adapter: whether the code
                // equals 3, and the code in brackets before the SDK text.
                onSdkAdLoadError(loadAdError.getCode() == 3, "【"+loadAdError.getCode()+"】" + loadAdError.getMessage());
            }
       });
    }

    @Override
    public void show() {
        super.show();
        if (null != rewardedVideoAd) {
            // Showing is reported before the SDK call; a failure to show arrives later through the
            // full-screen callback.
            onSdkAdShowing();
            // The reward listener only sets the flag; the outcome is reported once the ad is
            // dismissed.
            rewardedVideoAd.show(activity, rewardItem -> {
                // Handle the reward.
                log("Earned the reward.");
                isAdRewardGot = true;
            });
        }
        else {
            // With no ad held, closed is reported at once, and no reward is possible.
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
        // This stops load callbacks only; an ad already held can still be shown and still reports
        // its events.
        isHangUp = true;
    }
}
