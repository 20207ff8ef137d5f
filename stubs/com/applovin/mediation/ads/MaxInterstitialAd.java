// Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin, not served by a public registry):
// loads and shows through the listener it was given.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final StandInMaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new StandInMaxAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.showAd();
    }
}
