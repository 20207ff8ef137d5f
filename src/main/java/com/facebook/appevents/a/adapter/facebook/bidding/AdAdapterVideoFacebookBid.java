/*
 * Adds bidding to the Facebook rewarded video through the shared Bidding helper in rewarded-video
 * format, passing bid query, win and loss to it.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.appevents.a.adapter.facebook.AdAdapterVideoFacebook;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.facebook.bidder.FacebookAdBidFormat;

/**
 * The Facebook rewarded video, loaded from the bid it won.
 */
public class AdAdapterVideoFacebookBid extends AdAdapterVideoFacebook implements IAdBidding {
    private final AdAdapterFacebookBid.Bidding bidding = new AdAdapterFacebookBid.Bidding(this, FacebookAdBidFormat.REWARDED_VIDEO);

    @Override
    protected void load(RewardedVideoAd ad) {
        // After a loss the bid is dropped, so a load then passes an empty payload and fails.
        ad.loadAdFromBid(bidding.takePayload());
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
