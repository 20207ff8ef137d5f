// Stand-in for AppLovin MAX's AppLovinSdk (com.applovin, not served by a public registry): keeps
// whether it was initialized.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static boolean initialized = false;

    public static void initializeSdk(Context context) {
        initialized = true;
    }
}
