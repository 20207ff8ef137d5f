/*
 * Connects the Tapjoy SDK with the sdk key and an empty option table after the shared platform
 * setup. The listener only logs whether the connection succeeded.
 */
package com.facebook.appevents.a.adapter.tapjoy;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class AdAdapterTapjoy extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String sdkKey) {
        super.init(activity, adPlatform, sdkKey);
        Tapjoy.connect(activity.getApplicationContext(), sdkKey, new Hashtable<>(), new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                AdAdapter.log("Tapjoy", "connected");
            }

            // Placements asked for before a connection fail to load.
            @Override
            public void onConnectFailure() {
                // A failure is only logged; nothing here retries the connection.
                AdAdapter.log("Tapjoy", "connect failed");
            }
        });
    }
}
