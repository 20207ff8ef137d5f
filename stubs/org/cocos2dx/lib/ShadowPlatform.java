// Part of the native-side stand-in (see NativeGame): receives platform's native methods. The game
// answers no query here, so the boolean ones answer false.
package org.cocos2dx.lib;

import a.a.a.platform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(platform.class)
public class ShadowPlatform {
    @Implementation
    protected static boolean nativeBulldogRequesInterstitialAdMapCallback(String param) {
        NativeGame.record("platform.nativeBulldogRequesInterstitialAdMapCallback", param);
        return false;
    }

    @Implementation
    protected static boolean nativeIsHasBulldogInterstitialAd(String param) {
        NativeGame.record("platform.nativeIsHasBulldogInterstitialAd", param);
        return false;
    }

    @Implementation
    protected static void nativeBulldogInterstitialAdCallback(String param) {
        NativeGame.record("platform.nativeBulldogInterstitialAdCallback", param);
    }

    @Implementation
    protected static boolean nativeIsBulldogHasDeviceId() {
        NativeGame.record("platform.nativeIsBulldogHasDeviceId");
        return false;
    }

    @Implementation
    protected static void nativeSendMessage2Cpp(String messageId, String subMessageId) {
        NativeGame.record("platform.nativeSendMessage2Cpp", messageId, subMessageId);
    }
}
