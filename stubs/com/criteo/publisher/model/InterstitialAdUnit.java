// Stand-in for the Criteo Publisher SDK's InterstitialAdUnit (com.criteo.publisher, not served by a
// public registry).
package com.criteo.publisher.model;

public class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
