// Stand-in for AppLovin MAX's MaxAdView (com.applovin, not served by a public registry): a banner
// view that loads through the listener it was given.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final StandInMaxAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new StandInMaxAd(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroy() {
        removeAllViews();
    }
}
