/*
 * Gathers test-device settings for three ad SDKs: Facebook device IDs and the Unity debug flag go
 * straight to those SDKs, while AdMob IDs are only stored here.
 */
package com.facebook.appevents.a;

import com.facebook.ads.AdSettings;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class AdTestDeviceUtils {
    public static List<String> admobTestDevices = new ArrayList<>();

    /**
     * Duplicates are kept, and the list is a plain unsynchronized ArrayList.
     */
    public static void addTestDeviceForAdmob(String deviceId) {
        admobTestDevices.add(deviceId);
    }

    public static void addTestDeviceForFacebook(String deviceId) {
        AdSettings.addTestDevice(deviceId);
    }

    /**
     * Returns the stored list itself, so a caller's changes alter the kept IDs.
     */
    public static List<String> getAdmobTestDevices() {
        return admobTestDevices;
    }

    public static void setTestUnityAd(boolean flag) {
        UnityAds.setDebugMode(flag);
    }
}
