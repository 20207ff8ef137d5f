// Stand-in for Facebook Audience Network's RewardedVideoAdListener (com.facebook.ads, not served by
// a public registry).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
