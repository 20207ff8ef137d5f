// Stand-in for Google Mobile Ads' AdView (Google Play services, not served by a public registry): a
// banner view that loads through the listener it was given; an empty ad unit id fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class AdView extends FrameLayout {
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    public boolean paused = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignored here; the SDK needs a size set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError error = LoadAdError.forAdUnit(adUnitId);
        StandIn.later(() -> {
            if (error != null) {
                listener.onAdFailedToLoad(error.getCode());
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        listener = new AdListener() {
        };
    }
}
