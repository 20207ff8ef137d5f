/*
 * Wraps a Facebook Audience Network rewarded video for the shared adapter flow. preload clears the
 * reward flag, replaces any earlier ad and loads a new one through load, which the bidding
 * subclass overrides. show plays the video only when showing is allowed and the ad is loaded;
 * otherwise it reports a close. The flag set on completion decides at close time whether the
 * session ends with a reward or a plain close.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoFacebook extends AdAdapter implements RewardedVideoAdListener {
    public RewardedVideoAd rewardedVideoAd = null;
    /**
     * Set by onRewardedVideoCompleted and read on close; it is reset on each allowed preload, so
     * one video's completion never rewards the next.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            isAdRewardGot = false;
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
            }
            rewardedVideoAd = new RewardedVideoAd(activity, adId);
            rewardedVideoAd.setAdListener(this);
            onSdkAdStartLoading();
            load(rewardedVideoAd);
        }
    }

    /**
     * Loads the placement; the bidding adapter loads its won bid instead.
     */
    protected void load(RewardedVideoAd ad) {
        ad.loadAd();
    }

    @Override
    public void show() {
        if (isAdCanShow() && rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            onSdkAdShowing();
            rewardedVideoAd.show();
        } else {
            // A video that cannot play is reported as closed, never as rewarded.
            onSdkAdClosed();
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // An impression pauses the game too, in addition to the pause on click.
        onPauseGameByAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
        isAdRewardGot = true;
    }

    /**
     * Closing reports the reward when the video was watched to the end, otherwise a plain close.
     */
    @Override
    public void onRewardedVideoClosed() {
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }
}
