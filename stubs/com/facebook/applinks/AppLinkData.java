// Stand-in for the Facebook SDK's AppLinkData (com.facebook, deferred app links; not rebuilt here):
// the deferred link is only the target URL a test set, answered on the main thread; none gives
// null.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

public class AppLinkData {
    public static String deferredTargetUrl = null;

    private final Bundle argumentBundle = new Bundle();

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        AppLinkData data = null;
        if (deferredTargetUrl != null) {
            data = new AppLinkData();
            data.argumentBundle.putString("target_url", deferredTargetUrl);
        }
        final AppLinkData result = data;
        StandIn.later(() -> handler.onDeferredAppLinkDataFetched(result));
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }
}
