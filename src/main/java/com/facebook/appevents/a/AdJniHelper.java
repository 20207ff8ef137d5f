/*
 * Declares the native callbacks through which Java ad code reports events such as loads, shows,
 * clicks, closes, rewards and prices to native code. Each takes the adapter key that names the ad
 * instance. Their bodies come from a native library bound through JNI, so a call made before that
 * library is loaded throws UnsatisfiedLinkError.
 */
package com.facebook.appevents.a;

public class AdJniHelper {
    public static native void nativeCallbackOnFacebookGotEncryptCPM(String adapterKey, String info);

    public static native void nativeCallbackOnPriceReady(String adapterKey, float price);

    public static native void nativeOnAdClicked(String adapterKey, String info);

    public static native void nativeOnAdClosed(String adapterKey, String info);

    public static native void nativeOnAdLoadError(String adapterKey, boolean flag, String info);

    public static native void nativeOnAdLoaded(String adapterKey);

    public static native void nativeOnAdShow(String adapterKey, String info);

    public static native void nativeOnAdStartLoading(String adapterKey);

    public static native void nativeOnChangeLoadedState2Failed(String adapterKey, String info);

    public static native void nativeOnPauseGameByAd(String adapterKey, String info);

    public static native void nativeOnVideoAdRewardGot(String adapterKey, String info);

    public static native void onSdkAdContinue(String adapterKey);
}
