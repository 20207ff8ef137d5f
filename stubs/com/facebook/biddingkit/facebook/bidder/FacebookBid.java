// Stand-in for a Facebook Bidding Kit bid (com.facebook.biddingkit, not served by a public
// registry): its CPM in USD, the payload an ad loads from, and the auction outcome it was told.
package com.facebook.biddingkit.facebook.bidder;

public class FacebookBid {
    private final String placementId;
    private final double price;
    public String outcome = null;

    FacebookBid(String placementId, double price) {
        this.placementId = placementId;
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public String getPayload() {
        return "{\"placement_id\":\"" + placementId + "\",\"cpm\":" + price + "}";
    }

    public void notifyWin() {
        outcome = "win";
    }

    public void notifyLoss() {
        outcome = "loss";
    }
}
