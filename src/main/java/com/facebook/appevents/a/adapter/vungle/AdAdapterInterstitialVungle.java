/*
 * Drives a Vungle interstitial through the static Vungle API, keyed by the placement id, with no
 * ad object kept. preload starts a load whose callback reports loaded or error. show plays only
 * when showing is allowed and Vungle can play the placement; otherwise it reports a close. The end
 * of play passes through onPlayEnd, which the video subclass overrides to give the reward.
 */
package com.facebook.appevents.a.adapter.vungle;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class AdAdapterInterstitialVungle extends AdAdapter {

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            onSdkAdStartLoading();
            Vungle.loadAd(adId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    onSdkAdLoaded();
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    // Only the NO_SERVE code counts as no-fill.
                    onSdkAdLoadError(exception.getExceptionCode() == VungleException.NO_SERVE, exception.getMessage());
                }
            });
        }
    }

    @Override
    public void show() {
        if (isAdCanShow() && Vungle.canPlayAd(adId)) {
            onSdkAdShowing();
            Vungle.playAd(adId, new AdConfig(), new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {
                    onPauseGameByAd();
                }

                @Override
                public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                    // A call-to-action click is reported when play ends, before the close or the
                    // reward.
                    if (isCTAClicked) {
                        onSdkAdClicked();
                    }
                    onPlayEnd(completed);
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    // A play error ends the session with a close.
                    onSdkAdClosed();
                }
            });
        } else {
            onSdkAdClosed();
        }
    }

    /**
     * An interstitial just closes; the video adapter rewards a video watched to the end.
     */
    protected void onPlayEnd(boolean completed) {
        onSdkAdClosed();
    }
}
