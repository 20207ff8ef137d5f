// Part of the Facebook Audience Network stand-in (com.facebook.ads, not served by a public
// registry): the loading its ads share. A placement, or a bid's payload, loads; an empty one fails.
package com.facebook.ads;

import standin.StandIn;

abstract class StandInAd implements Ad {
    final String placementId;
    AdListener listener;
    boolean loaded = false;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        load(placementId);
    }

    public void loadAdFromBid(String bidPayload) {
        load(bidPayload);
    }

    private void load(String source) {
        StandIn.later(() -> {
            loaded = source != null && !source.isEmpty() && !placementId.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "Invalid placement or bid"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
