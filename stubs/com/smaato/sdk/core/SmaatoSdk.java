// Stand-in for the Smaato SDK's SmaatoSdk (com.smaato.sdk, not served by a public registry): keeps
// the publisher id it was initialized with.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId = null;

    public static void init(Application application, String id) {
        publisherId = id;
    }

    public static boolean isInitialized() {
        return publisherId != null && !publisherId.isEmpty();
    }
}
