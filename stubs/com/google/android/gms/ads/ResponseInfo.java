// Stand-in for Google Mobile Ads' ResponseInfo (Google Play services, not served by a public
// registry): which ad unit answered.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adUnitId;

    ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "{ad unit: " + adUnitId + "}";
    }
}
