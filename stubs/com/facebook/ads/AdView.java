// Stand-in for Facebook Audience Network's AdView (com.facebook.ads, not served by a public
// registry): a banner view that loads through the listener it was given.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final StandInAd ad;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new StandInAd(placementId) {
        };
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void loadAdFromBid(String bidPayload) {
        ad.loadAdFromBid(bidPayload);
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
