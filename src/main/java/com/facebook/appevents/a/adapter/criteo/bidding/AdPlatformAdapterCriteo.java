/*
 * Starts the Criteo SDK after the shared platform setup runs, building it from the application and
 * the given publisher id.
 */
package com.facebook.appevents.a.adapter.criteo.bidding;

import android.app.Activity;

import com.criteo.publisher.Criteo;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdPlatformAdapterCriteo extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String publisherId) {
        super.init(activity, adPlatform, publisherId);
        new Criteo.Builder(activity.getApplication(), publisherId).init();
    }
}
