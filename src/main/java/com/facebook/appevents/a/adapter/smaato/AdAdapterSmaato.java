/*
 * Starts the Smaato SDK with the application and the publisher id after the shared platform setup
 * runs.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.smaato.sdk.core.SmaatoSdk;

public class AdAdapterSmaato extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String publisherId) {
        super.init(activity, adPlatform, publisherId);
        SmaatoSdk.init(activity.getApplication(), publisherId);
    }
}
