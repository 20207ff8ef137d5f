// Stand-in for Google Mobile Ads' MobileAds (Google Play services, not served by a public
// registry): keeps the app id and request configuration it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId = null;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
