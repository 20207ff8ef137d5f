// Stand-in for the Vungle SDK's Vungle (com.vungle.warren, not served by a public registry):
// initializes with a non-empty app id, then loads placements (an empty one fails) and plays a
// loaded one to the end.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public class Vungle {
    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback) {
        StandIn.later(() -> {
            initialized = appId != null && !appId.isEmpty();
            if (initialized) {
                callback.onSuccess();
            } else {
                callback.onError(new VungleException(VungleException.CONFIGURATION_ERROR));
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        StandIn.later(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            } else if (placementId.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * The AdConfig is ignored and every play ends with completed true and no click in this stub,
     * unlike Vungle, where an ad the user skips ends not completed.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        boolean playable = loaded.remove(placementId);
        StandIn.later(() -> {
            if (playable) {
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            } else {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
            }
        });
    }
}
