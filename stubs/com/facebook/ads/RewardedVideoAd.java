// Stand-in for Facebook Audience Network's RewardedVideoAd (com.facebook.ads, not served by a
// public registry): loads through the listener it was given and, shown to the end, completes (the
// reward) before it closes.
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

public class RewardedVideoAd extends StandInAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        RewardedVideoAdListener adListener = (RewardedVideoAdListener) listener;
        // Completes and closes together here, without the video playing.
        StandIn.later(() -> {
            adListener.onLoggingImpression(this);
            adListener.onRewardedVideoCompleted();
            adListener.onRewardedVideoClosed();
        });
        return true;
    }
}
