// Stand-in for Facebook Bidding Kit's FacebookBidder (com.facebook.biddingkit, not served by a
// public registry). There is no bid server: a placement bids only the CPM that bidPrices holds for
// it (a test or run puts it there), and only after BiddingKit.init; otherwise the answer is no bid
// (null).
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bridge.BiddingKit;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class FacebookBidder {
    public static final Map<String, Double> bidPrices = new HashMap<>();

    private final String placementId;

    private FacebookBidder(String placementId) {
        this.placementId = placementId;
    }

    public void requestBid(BidListener listener) {
        Double price = BiddingKit.initialized ? bidPrices.get(placementId) : null;
        StandIn.later(() -> listener.onBid(price == null ? null : new FacebookBid(placementId, price)));
    }

    public interface BidListener {
        void onBid(FacebookBid bid);
    }

    public static class Builder {
        private final String placementId;

        public Builder(String appId, String placementId, FacebookAdBidFormat format) {
            this.placementId = placementId;
        }

        public FacebookBidder build() {
            return new FacebookBidder(placementId);
        }
    }
}
