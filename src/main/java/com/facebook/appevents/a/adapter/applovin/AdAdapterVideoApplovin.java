package com.facebook.appevents.a.adapter.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoApplovin extends AdAdapter implements MaxRewardedAdListener {
    public MaxRewardedAd rewardedAd = null;
    public boolean isAdRewardGot = false;

    @Override
    public void preload() {
        super.preload();

        if (rewardedAd == null) {
            // getInstance returns the SDK's shared rewarded ad for this unit id.
            rewardedAd = MaxRewardedAd.getInstance(adId, activity);
            rewardedAd.setListener(this);
        }
        if (isAdCanPreload()) {
            // Cleared before each new load so a reward from the last ad does not carry over.
            isAdRewardGot = false;
            onSdkAdStartLoading();
            rewardedAd.loadAd();
        }
    }

    @Override
    public void show() {
        if (isAdCanShow() && rewardedAd != null && rewardedAd.isReady()) {
            onSdkAdShowing();
            rewardedAd.showAd();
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
        onPauseGameByAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // Only records the reward; it is reported when the ad closes.
        isAdRewardGot = true;
    }

    /**
     * Closing reports the reward when the user earned it, otherwise a plain close.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display always ends as a plain close, with no reward, whatever isAdRewardGot
        // holds.
        onSdkAdClosed();
    }
}
