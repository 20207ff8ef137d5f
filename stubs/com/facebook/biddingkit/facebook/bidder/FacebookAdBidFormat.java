// Stand-in for Facebook Bidding Kit's FacebookAdBidFormat (com.facebook.biddingkit, not served by a
// public registry).
package com.facebook.biddingkit.facebook.bidder;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50, INTERSTITIAL, REWARDED_VIDEO
}
