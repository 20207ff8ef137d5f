// Stand-in for the Tapjoy SDK's Tapjoy (com.tapjoy, not served by a public registry): connects with
// a non-empty SDK key and hands out placements.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

import standin.StandIn;

public class Tapjoy {
    private static boolean connected = false;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        StandIn.later(() -> {
            connected = sdkKey != null && !sdkKey.isEmpty();
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
