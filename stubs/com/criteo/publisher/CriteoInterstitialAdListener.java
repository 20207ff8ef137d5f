// Stand-in for the Criteo Publisher SDK's CriteoInterstitialAdListener (com.criteo.publisher, not
// served by a public registry).
package com.criteo.publisher;

public interface CriteoInterstitialAdListener {
    void onAdReceived(CriteoInterstitial interstitial);

    void onAdFailedToReceive(CriteoErrorCode code);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdLeftApplication();
}
