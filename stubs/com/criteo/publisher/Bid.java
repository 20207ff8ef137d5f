// Stand-in for the Criteo Publisher SDK's Bid (com.criteo.publisher, not served by a public
// registry): its CPM in USD.
package com.criteo.publisher;

public class Bid {
    private final double price;

    Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
