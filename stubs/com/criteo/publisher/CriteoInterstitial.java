// Stand-in for the Criteo Publisher SDK's CriteoInterstitial (com.criteo.publisher, not served by a
// public registry): loads from a bid (none fails, as no fill) and shows through the listener it was
// given.
package com.criteo.publisher;

import standin.StandIn;

public class CriteoInterstitial {
    private CriteoInterstitialAdListener listener;
    private boolean loaded = false;

    public void setCriteoInterstitialAdListener(CriteoInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Bid bid) {
        StandIn.later(() -> {
            loaded = bid != null;
            if (loaded) {
                listener.onAdReceived(this);
            } else {
                listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Opened and closed come together here; the real ad closes only when the user
            // dismisses it.
            StandIn.later(() -> {
                listener.onAdOpened();
                listener.onAdClosed();
            });
        }
    }
}
