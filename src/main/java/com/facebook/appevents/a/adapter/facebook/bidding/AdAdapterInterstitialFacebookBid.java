/*
 * Adds bidding to the Facebook interstitial through the shared Bidding helper in interstitial
 * format. bidQueryPrice, notifyWin and notifyLoss pass straight to the helper, and load replaces
 * the plain placement load.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import com.facebook.ads.InterstitialAd;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.facebook.bidder.FacebookAdBidFormat;

/**
 * The Facebook interstitial, loaded from the bid it won.
 */
public class AdAdapterInterstitialFacebookBid extends AdAdapterInterstitialFacebook implements IAdBidding {
    private final AdAdapterFacebookBid.Bidding bidding = new AdAdapterFacebookBid.Bidding(this, FacebookAdBidFormat.INTERSTITIAL);

    @Override
    protected void load(InterstitialAd ad) {
        // takePayload clears the kept bid, so each winning bid feeds exactly one load.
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
