// Stand-in for Unity Ads (com.unity3d.ads, not served by a public registry): initializes, not at
// once (an empty game id fails), loads placements (an empty placement id fails) and shows a loaded
// one to the end, telling every added listener.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandIn;

public final class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE, NO_FILL }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized = false;
    private static boolean debugMode = false;

    private UnityAds() {
    }

    /**
     * The context, test mode and per-placement-load flag are ignored in this stub, unlike Unity
     * Ads, which serves test ads in test mode; only a non-empty game id decides success.
     */
    public static void initialize(Context context, String gameId, boolean testMode, boolean enablePerPlacementLoad,
                                  IUnityAdsInitializationListener listener) {
        initialized = false;
        StandIn.later(() -> {
            initialized = gameId != null && !gameId.isEmpty();
            if (initialized) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StandIn.later(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId);
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * A shown ad always finishes as COMPLETED in this stub, unlike Unity Ads, where an ad the user
     * skips finishes as SKIPPED.
     */
    public static void show(Activity activity, String placementId) {
        if (loaded.remove(placementId)) {
            StandIn.later(() -> {
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            });
        }
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }
}
