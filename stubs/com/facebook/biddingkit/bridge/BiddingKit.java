// Stand-in for Facebook Bidding Kit's BiddingKit (com.facebook.biddingkit, not served by a public
// registry): keeps whether it was initialized and its debug-build flag.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    public static boolean initialized = false;
    private static boolean debugBuild = false;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isDebugBuild() {
        return debugBuild;
    }

    public static void setDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }
}
