// Part of the native-side stand-in (see NativeGame): receives AdSourceUtils' native methods.
package org.cocos2dx.lib;

import com.facebook.appevents.b.AdSourceUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdSourceUtils.class)
public class ShadowAdSourceUtils {
    @Implementation
    protected static void receiveGoogleReferrerApi(String referrer) {
        NativeGame.record("AdSourceUtils.receiveGoogleReferrerApi", referrer);
    }

    @Implementation
    protected static void receiveGoogleReferrerBroadcast(String referrer) {
        NativeGame.record("AdSourceUtils.receiveGoogleReferrerBroadcast", referrer);
    }

    @Implementation
    protected static void receiveFacebookApi(String url) {
        NativeGame.record("AdSourceUtils.receiveFacebookApi", url);
    }

    @Implementation
    protected static void nativeCallS2S() {
        NativeGame.record("AdSourceUtils.nativeCallS2S");
    }

    @Implementation
    protected static void nativeSendLog() {
        NativeGame.record("AdSourceUtils.nativeSendLog");
    }
}
