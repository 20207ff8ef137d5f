// Stand-in for the Facebook SDK's ShareDialog (com.facebook, sharing; not rebuilt here): keeps the
// callback registered for share results.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class ShareDialog {
    public FacebookCallback<?> callback = null;

    public ShareDialog(Activity activity) {
    }

    /**
     * Ignores callbackManager, unlike the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> shareCallback) {
        callback = shareCallback;
    }
}
