/*
 * Loads and shows Google rewarded video ads. Each permitted preload creates a new RewardedAd and
 * clears the reward flag. show() displays the ad only when the base adapter allows showing and the
 * ad has finished loading. The reward callback only sets a flag, and when the ad closes that flag
 * decides whether the base adapter hears that a reward was earned or only that the ad closed.
 */
package com.facebook.appevents.a.adapter.admob;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdAdapterVideoAdmob extends AdAdapter {
    public RewardedAd rewardedVideoAd;
    /**
     * Set by onUserEarnedReward, read when the ad closes, and cleared on each new load.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            isAdRewardGot = false;
            rewardedVideoAd = new RewardedAd(activity, adId);

            onSdkAdStartLoading();

            RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    onSdkAdLoaded();
                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                    // A no-fill code is flagged apart from other errors; the code and the message
                    // are joined with no separator.
                    onSdkAdLoadError(loadAdError.getCode()== AdRequest.ERROR_CODE_NO_FILL, "" + loadAdError.getCode() + loadAdError.getMessage());
                }
            };

            rewardedVideoAd.loadAd(new AdRequest.Builder().build(), rewardedAdLoadCallback);
        }
    }

    @Override
    public void show() {
        super.show();

        // An ad that is still loading or failed to load leads straight to a close report.
        if (isAdCanShow() && rewardedVideoAd.isLoaded()) {
            onSdkAdShowing();

            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    onPauseGameByAd();
                }

                @Override
                public void onRewardedAdClosed() {
                    // Exactly one report is sent per close: an earned reward replaces the plain
                    // close report.
                    if (isAdRewardGot) {
                        onSdkVideoAdRewardGot();
                    } else {
                        onSdkAdClosed();
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isAdRewardGot = true;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    onSdkAdClosed();
                }

            };
            rewardedVideoAd.show(activity, rewardedAdCallback);
        } else {
            onSdkAdClosed();
        }
    }
}
