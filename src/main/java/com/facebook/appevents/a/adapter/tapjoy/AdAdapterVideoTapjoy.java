/*
 * Wraps a Tapjoy placement as a rewarded video. preload clears the reward flag, fetches the
 * placement for the ad id with this object as both listeners, and requests content. Readiness is
 * reported by onContentReady rather than by request success, and show plays only ready content.
 * Dismissal ends the session with a reward if the video completed, otherwise with a close.
 */
package com.facebook.appevents.a.adapter.tapjoy;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class AdAdapterVideoTapjoy extends AdAdapter implements TJPlacementListener, TJPlacementVideoListener {
    public TJPlacement placement = null;
    public boolean isAdRewardGot = false;

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            isAdRewardGot = false;
            // The field is overwritten on every allowed preload.
            placement = Tapjoy.getPlacement(adId, this);
            placement.setVideoListener(this);
            onSdkAdStartLoading();
            placement.requestContent();
        }
    }

    @Override
    public void show() {
        if (isAdCanShow() && placement != null && placement.isContentReady()) {
            onSdkAdShowing();
            placement.showContent();
        } else {
            onSdkAdClosed();
        }
    }

    /**
     * A successful request alone is not reported as loaded; the load counts only once the content
     * is ready.
     */
    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
        // Tapjoy request failures are never reported as no-fill.
        onSdkAdLoadError(false, error.message);
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        onSdkAdLoaded();
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        onPauseGameByAd();
    }

    @Override
    public void onClick(TJPlacement tjPlacement) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onVideoStart(TJPlacement tjPlacement) {
    }

    @Override
    public void onVideoError(TJPlacement tjPlacement, String message) {
    }

    @Override
    public void onVideoComplete(TJPlacement tjPlacement) {
        isAdRewardGot = true;
    }

    /**
     * Closing reports the reward when the video was watched to the end, otherwise a plain close.
     */
    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }
}
