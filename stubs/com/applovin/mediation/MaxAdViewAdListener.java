// Stand-in for AppLovin MAX's MaxAdViewAdListener (com.applovin, not served by a public registry).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
