// Stand-in for the Chartboost SDK's Chartboost (com.chartboost.sdk, not served by a public
// registry), the older static API that the game's back press is forwarded to. A location caches
// once the SDK has started (an empty location fails); a shown interstitial stays on screen until
// back press or closeImpression dismisses it. Every event goes to the delegate.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * showInterstitial does nothing here unless the location was cached first.
 */
public class Chartboost {
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static final Set<String> cached = new HashSet<>();
    private static boolean started = false;
    private static String showing = null;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        StandIn.later(() -> {
            if (started && !location.isEmpty()) {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            } else {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) {
            showing = location;
            StandIn.later(() -> delegate.didDisplayInterstitial(location));
        }
    }

    /** The user closes the interstitial on screen, if any. */
    public static void closeImpression() {
        if (showing != null) {
            String location = showing;
            showing = null;
            delegate.didDismissInterstitial(location);
        }
    }

    /** A back press closes the interstitial on screen; it is taken only when one was showing. */
    public static boolean onBackPressed() {
        boolean taken = showing != null;
        closeImpression();
        return taken;
    }
}
