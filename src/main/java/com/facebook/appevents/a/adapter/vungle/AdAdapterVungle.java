/*
 * Initializes the Vungle SDK with the app id and the application context after the shared platform
 * setup. The callback only logs success, or the exception code on failure.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class AdAdapterVungle extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                AdAdapter.log("Vungle", "initialized");
            }

            // Placements loaded before initialization fail to load.
            @Override
            public void onError(VungleException exception) {
                // The failure is logged with just the exception code and is not retried here.
                AdAdapter.log("Vungle", "init failed: " + exception.getExceptionCode());
            }

            // Auto-cached placements are ignored; loads go through Vungle.loadAd in the ad
            // adapters.
            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }
}
