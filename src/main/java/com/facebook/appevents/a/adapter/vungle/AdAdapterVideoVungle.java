/*
 * Runs the Vungle interstitial flow, but a fully played ad reports a reward, not a close.
 */
package com.facebook.appevents.a.adapter.vungle;

public class AdAdapterVideoVungle extends AdAdapterInterstitialVungle {

    @Override
    protected void onPlayEnd(boolean completed) {
        if (completed) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }
}
