/*
 * Adds bidding to the Facebook banner. A shared Bidding helper in the height-50 banner format
 * answers price queries and win or loss notices, and load consumes the payload that the helper
 * keeps.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.facebook.AdAdapterBannerFacebook;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.facebook.bidder.FacebookAdBidFormat;

/**
 * The Facebook banner, loaded from the bid it won.
 */
public class AdAdapterBannerFacebookBid extends AdAdapterBannerFacebook implements IAdBidding {
    private final AdAdapterFacebookBid.Bidding bidding = new AdAdapterFacebookBid.Bidding(this, FacebookAdBidFormat.BANNER_HEIGHT_50);

    @Override
    protected void load(AdView view) {
        // The payload is taken only once; a second load without a new query gets an empty payload.
        view.loadAdFromBid(bidding.takePayload());
    }

    @Override
    public void bidQueryPrice() {
        bidding.query();
    }

    @Override
    public void notifyWin() {
        bidding.win();
    }

    @Override
    public void notifyLoss() {
        bidding.loss();
    }
}
