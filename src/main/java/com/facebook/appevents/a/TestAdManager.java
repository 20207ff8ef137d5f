/*
 * Switches ad SDK test modes for AdMob, Facebook bidding, Unity and a Smaato flag, but only in
 * debuggable builds. initApplicationDebug must run first, because each setter checks isDebugMode
 * and does nothing while it is false. The AdMob setter registers the device's own hashed Android
 * ID as a test device.
 */
package com.facebook.appevents.a;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.facebook.biddingkit.bridge.BiddingKit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.unity3d.ads.UnityAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class TestAdManager {
    public static boolean isDebugMode = false;
    public static boolean isTestSmaato = false;

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }

    public static void initApplicationDebug(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        boolean debuggable = false;
        // A null ApplicationInfo leaves debug mode off instead of throwing.
        if (applicationInfo != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debuggable = true;
        }
        isDebugMode = debuggable;
    }

    public static void isTestModeOn(Activity activity) {
        new AdRequest.Builder().build().isTestDevice(activity);
        BiddingKit.isDebugBuild();
        UnityAds.getDebugMode();
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if MD5 is
     * unavailable. A null input throws NullPointerException.
     */
    public static String md5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset, so the same text can hash differently
            // under a different default.
            md5.update(str.getBytes());
            byte[] digest = md5.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns a signed byte into 0 to 255. For example, byte -1 becomes
                // 255, giving "ff", and byte 10 gives "a", which the loop pads to "0a".
                StringBuilder digits = new StringBuilder(Integer.toHexString(b & 255));
                while (digits.length() < 2) {
                    digits.insert(0, "0");
                }
                hex.append(digits);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void setAdmob(boolean enabled, Activity activity) {
        if (isDebugMode) {
            ContentResolver contentResolver = activity.getContentResolver();
            // The hash is upper-cased before being registered as an AdMob test device ID.
            List<String> testDeviceIds = Collections.singletonList(md5(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)).toUpperCase());
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            new AdRequest.Builder().build().isTestDevice(activity);
        }
    }

    public static void setFacebook(boolean enabled) {
        if (isDebugMode) {
            BiddingKit.setDebugBuild(enabled);
            BiddingKit.isDebugBuild();
        }
    }

    /**
     * The flag is only read back through getIsTestSmaato, and in non-debuggable builds it stays
     * false.
     */
    public static void setSmaato(boolean enabled) {
        if (isDebugMode) {
            isTestSmaato = enabled;
        }
    }

    public static void setUnity(boolean enabled) {
        if (isDebugMode) {
            UnityAds.setDebugMode(enabled);
            UnityAds.getDebugMode();
        }
    }
}
