// Part of the AppLovin MAX stand-in (com.applovin, not served by a public registry): the loading
// and showing its ads share. An ad unit loads once the SDK is initialized; an empty one fails.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import standin.StandIn;

class StandInMaxAd implements MaxAd {
    private final String adUnitId;
    MaxAdListener listener;
    private boolean ready = false;

    StandInMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    void loadAd() {
        StandIn.later(() -> {
            ready = AppLovinSdk.initialized && !adUnitId.isEmpty();
            if (ready) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    public int getCode() {
                        return MaxErrorCode.UNSPECIFIED;
                    }

                    public String getMessage() {
                        return AppLovinSdk.initialized ? "Invalid ad unit id" : "SDK not initialized";
                    }
                });
            }
        });
    }

    boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad to the end (a rewarded one rewards the user), then hides it. */
    void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.later(() -> {
            listener.onAdDisplayed(this);
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(this, new com.applovin.mediation.MaxReward() {
                });
            }
            listener.onAdHidden(this);
        });
    }
}
