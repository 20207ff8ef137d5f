// Part of the native-side stand-in (see NativeGame): receives AdJniHelper's native methods.
package org.cocos2dx.lib;

import com.facebook.appevents.a.AdJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdJniHelper.class)
public class ShadowAdJniHelper {
    @Implementation
    protected static void nativeCallbackOnFacebookGotEncryptCPM(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeCallbackOnFacebookGotEncryptCPM", adapterKey, info);
    }

    @Implementation
    protected static void nativeCallbackOnPriceReady(String adapterKey, float price) {
        NativeGame.record("AdJniHelper.nativeCallbackOnPriceReady", adapterKey, price);
    }

    @Implementation
    protected static void nativeOnAdClicked(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeOnAdClicked", adapterKey, info);
    }

    @Implementation
    protected static void nativeOnAdClosed(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeOnAdClosed", adapterKey, info);
    }

    @Implementation
    protected static void nativeOnAdLoadError(String adapterKey, boolean flag, String info) {
        NativeGame.record("AdJniHelper.nativeOnAdLoadError", adapterKey, flag, info);
    }

    @Implementation
    protected static void nativeOnAdLoaded(String adapterKey) {
        NativeGame.record("AdJniHelper.nativeOnAdLoaded", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdShow(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeOnAdShow", adapterKey, info);
    }

    @Implementation
    protected static void nativeOnAdStartLoading(String adapterKey) {
        NativeGame.record("AdJniHelper.nativeOnAdStartLoading", adapterKey);
    }

    @Implementation
    protected static void nativeOnChangeLoadedState2Failed(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeOnChangeLoadedState2Failed", adapterKey, info);
    }

    @Implementation
    protected static void nativeOnPauseGameByAd(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeOnPauseGameByAd", adapterKey, info);
    }

    @Implementation
    protected static void nativeOnVideoAdRewardGot(String adapterKey, String info) {
        NativeGame.record("AdJniHelper.nativeOnVideoAdRewardGot", adapterKey, info);
    }

    @Implementation
    protected static void onSdkAdContinue(String adapterKey) {
        NativeGame.record("AdJniHelper.onSdkAdContinue", adapterKey);
    }
}
