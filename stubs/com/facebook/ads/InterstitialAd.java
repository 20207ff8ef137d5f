// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads, not served by a public
// registry): loads and shows through the listener it was given.
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad, which the user then dismisses. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        InterstitialAdListener adListener = (InterstitialAdListener) listener;
        // All three events come together here; the real ad waits for the user to dismiss it.
        StandIn.later(() -> {
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
            adListener.onInterstitialDismissed(this);
        });
        return true;
    }
}
