// Stand-in for AppLovin MAX's MaxAd (com.applovin, not served by a public registry).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
