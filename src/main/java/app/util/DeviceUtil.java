package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.analytics.AnalyticsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Device and preference helpers shared by the app, ad and purchase code.
 */
public class DeviceUtil {
    /**
     * The one debug flag, set by SdkManager.setDebugMode.
     */
    public static boolean debug = false;

    /**
     * The game's activity, set by SdkManager.init; the "Cocos2dxPrefsFiles" store is read through it.
     */
    public static Context context = null;

    /**
     * The 62 letters and digits, used with random.
     */
    public static final char[] randomChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    public static final Random random = new Random();

    /**
     * A missing key reads as "".
     */
    public static String getPreference(Context ctx, String fileName, String key) {
        return ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putPreference(Context ctx, String fileName, String key, String value) {
        // commit() writes synchronously, so the value is on disk when this returns.
        ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * A string of the game's "Cocos2dxPrefsFiles" store; "" when absent.
     */
    public static String getStoredString(String key) {
        return getPreference(context, "Cocos2dxPrefsFiles", key);
    }

    public static void putStoredString(String key, String value) {
        putPreference(context, "Cocos2dxPrefsFiles", key, value);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The object under key, or an empty object when there is none.
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public static String getJsonString(JSONObject json, String key) {
        // Gives "" for a missing key and turns a non-string value into text, e.g. 5 into "5".
        return json.optString(key, "");
    }

    /**
     * The array under key, or an empty array when there is none.
     */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads until read returns -1 at end of stream.
        while ((len = inputStream.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        // Decodes once at the end, so a multi-byte character split across two reads stays whole.
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            // Flags are 0 because only whether the package exists matters.
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * "" if the package lookup fails.
     */
    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens a store or web link; nothing happens when no app can open it.
     */
    public static void showMarket(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openStorePage(Activity activity, String packageName) {
        // Builds a Play Store details URI from the package name; showMarket handles the case where
        // no app can open it.
        showMarket(activity, "market://details?id=" + packageName);
    }

    /**
     * Total memory of the device, in megabytes.
     */
    public static int getTotalMemory() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes, e.g. 4294967296 / 1048576 = 4096 MB; the int cast only overflows
        // past 2^31 MB.
        return (int) (info.totalMem / (1024 * 1024));
    }

    /**
     * Screen size in pixels, as "width x height", e.g. "1080x2400".
     */
    public static String getDeviceResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Comes from the current display metrics, so width and height swap in landscape.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The Google advertising id; "" when Play services cannot give one. Blocks, so call it off the
     * main thread.
     */
    public static String getAdvertisingId(Context ctx) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The value's UTF-8 bytes in Base64, the form stored values take.
     */
    public static String encodeValue(String value) {
        // For example, "hi" becomes "aGk=".
        return Base64Encoder.encode(value.getBytes(StandardCharsets.UTF_8));
    }

    public static void setUserProperty(String name, String value) {
        // Until analytics is enabled, nothing is sent and firebaseAnalytics is not touched.
        if (AnalyticsHolder.enabled) {
            AnalyticsHolder.firebaseAnalytics.setUserProperty(name, value);
        }
    }
}
