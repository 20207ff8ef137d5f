// Stand-in for the Criteo Publisher SDK's Criteo (com.criteo.publisher, not served by a public
// registry). There is no bid server: an ad unit bids only the CPM that bidPrices holds for it (a
// test or run puts it there), and only once the SDK is initialized; otherwise the answer is no bid
// (null).
package com.criteo.publisher;

import android.app.Application;

import com.criteo.publisher.model.AdUnit;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class Criteo {
    public static final Map<String, Double> bidPrices = new HashMap<>();
    private static Criteo instance = null;

    private Criteo() {
    }

    public static Criteo getInstance() {
        if (instance == null) {
            // Thrown here just as the real SDK throws before Builder.init has run.
            throw new IllegalStateException("You must initialize the SDK before calling Criteo.getInstance()");
        }
        return instance;
    }

    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        Double price = bidPrices.get(adUnit.getAdUnitId());
        StandIn.later(() -> listener.onResponse(price == null ? null : new Bid(price)));
    }

    public static class Builder {
        public Builder(Application application, String criteoPublisherId) {
        }

        public Criteo init() {
            instance = new Criteo();
            return instance;
        }
    }
}
