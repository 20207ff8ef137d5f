/*
 * Bridges calls made by string key to ad adapter objects kept in two static maps: one holds
 * per-platform adapters keyed by the platform number as a string, the other holds per-ad adapters
 * keyed by adapter key. setActivity must run before anything else, because almost every method
 * posts its work to that activity's UI thread. initPlatformAdpters must run for a platform before
 * init creates that platform's ad adapters, or those adapters never get attached to their platform
 * adapter. Lifecycle and back-press calls run on the caller's thread and fan out to every adapter
 * in both maps.
 */
package com.facebook.appevents.a;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdUtils {
    /**
     * Holds the Activity whose UI thread runs the posted work and which is passed to each
     * adapter's init. It stays null until setActivity is called, and any method that posts work
     * throws NullPointerException while it is null.
     */
    public static Activity activity = null;
    /**
     * Holds one adapter per adapter key. Entries are only ever added, never removed, including by
     * onDestroy.
     */
    public static Map<String, AdAdapter> mapAdapter = new HashMap<>();
    /**
     * Keys are the platform number turned into a string, so platform 3 is stored under "3".
     */
    public static Map<String, AdPlatformAdapter> mapPlatformAdapter = new HashMap<>();

    /**
     * Runs on the UI thread like the other per-key calls, so calls made from one thread reach the
     * adapter in the order they were made.
     */
    public static void bidNotifyLoss(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdAdapter adapter = AdUtils.mapAdapter.get(adapterKey);
                // An unknown key gives null, and instanceof is false for null, so a missing
                // adapter takes the same logged-error path as an adapter that does not bid.
                if (adapter instanceof IAdBidding) {
                    ((IAdBidding) adapter).notifyLoss();
                } else {
                    AdUtils.log("bidNotifyLoss", "error: not bidding ad");
                }
            }
        });
    }

    public static void bidNotifyWin(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdAdapter adapter = AdUtils.mapAdapter.get(adapterKey);
                if (adapter instanceof IAdBidding) {
                    ((IAdBidding) adapter).notifyWin();
                } else {
                    AdUtils.log("bidNotifyWin", "error: not bidding ad");
                }
            }
        });
    }

    public static void bidQueryPrice(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdAdapter adapter = AdUtils.mapAdapter.get(adapterKey);
                if (adapter instanceof IAdBidding) {
                    ((IAdBidding) adapter).bidQueryPrice();
                } else {
                    AdUtils.log("bidQueryPrice", "error: not bidding ad: " + adapterKey);
                }
            }
        });
    }

    /**
     * Gives null for a platform that is not yet registered. The containsKey check does not change
     * the result, because get also returns null for an absent key.
     */
    public static AdPlatformAdapter getAdPlatformAdapter(int adPlatform) {
        if (mapPlatformAdapter.containsKey("" + adPlatform)) {
            return mapPlatformAdapter.get("" + adPlatform);
        }
        return null;
    }

    public static String getFacebookAdCacheDir() {
        return activity.getCacheDir().getAbsolutePath();
    }

    /**
     * Runs on the caller's thread, not the UI thread. An unknown key throws NullPointerException.
     */
    public static String getNativeAdContent(String adapterKey) {
        return mapAdapter.get(adapterKey).getNativeAdContentJson();
    }

    /**
     * This method and the other per-key methods without an instanceof check throw
     * NullPointerException on the UI thread when the key has no adapter.
     */
    public static void hideBanner(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.mapAdapter.get(adapterKey).hideBanner();
            }
        });
    }

    /**
     * Creates the adapter for a key only once, so a repeated call with the same key is a no-op and
     * a new adId for that key is ignored.
     */
    public static void init(final String adId, final String adapterKey, final int adType) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!AdUtils.mapAdapter.containsKey(adapterKey)) {
                    AdAdapter adapter = AdAdapter.create(adType);
                    // The adapter is initialised before it is stored, so if init throws, the key
                    // stays absent and a later call can retry.
                    adapter.init(AdUtils.activity, adapterKey, adId, adType);
                    AdUtils.mapAdapter.put(adapterKey, adapter);
                    int adPlatformForAdType = AdPlatformAdapter.getAdPlatformForAdType(adType);
                    // If the platform adapter for this ad type is not registered yet, the new ad
                    // adapter is never added to it, and no later step adds it.
                    if (AdUtils.mapPlatformAdapter.containsKey("" + adPlatformForAdType)) {
                        AdUtils.mapPlatformAdapter.get("" + adPlatformForAdType).addAdAdapter(adId, adapter);
                    }
                }
            }
        });
    }

    /**
     * Registers at most one platform adapter per platform number. A second call for the same
     * number does nothing, even when it passes a different appId.
     */
    public static void initPlatformAdpters(final int adPlatform, final String appId) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!AdUtils.mapPlatformAdapter.containsKey("" + adPlatform)) {
                    AdPlatformAdapter platformAdapter = AdPlatformAdapter.create(adPlatform);
                    platformAdapter.init(AdUtils.activity, adPlatform, appId);
                    AdUtils.mapPlatformAdapter.put("" + adPlatform, platformAdapter);
                }
            }
        });
    }

    /**
     * Its body discards its arguments, so the error messages passed in elsewhere produce no
     * output.
     */
    public static void log(String tag, String message) {
    }

    public static void nativeAdChoiceClicked(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.log("onNativeAdChoiceClicked", "adapterKey = " + adapterKey);
                AdUtils.mapAdapter.get(adapterKey).nativeAdChoiceClicked();
            }
        });
    }

    public static void nativeAdClicked(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.log("onNativeAdClicked", "adapterKey = " + adapterKey);
                AdUtils.mapAdapter.get(adapterKey).nativeAdClicked();
            }
        });
    }

    public static void nativeAdClosed(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.log("onNativeAdClosed", "adapterKey = " + adapterKey);
                AdUtils.mapAdapter.get(adapterKey).nativeAdClosed();
            }
        });
    }

    public static void nativeAdShow(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.log("onNativeAdShow", "adapterKey = " + adapterKey);
                AdUtils.mapAdapter.get(adapterKey).nativeAdShow();
            }
        });
    }

    /**
     * Asks the platform adapters first and then the ad adapters, and stops at the first one that
     * returns true. HashMap iteration order is unspecified, so which adapter gets to handle the
     * press first among its group is not fixed.
     */
    public static boolean onBackPressed() {
        Iterator<String> it = mapPlatformAdapter.keySet().iterator();
        while (it.hasNext()) {
            if (mapPlatformAdapter.get(it.next()).onBackPressed()) {
                return true;
            }
        }
        it = mapAdapter.keySet().iterator();
        while (it.hasNext()) {
            if (mapAdapter.get(it.next()).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like the other lifecycle calls, this one runs synchronously on the caller's thread and calls
     * platform adapters before ad adapters. Adapters stay in the maps afterwards.
     */
    public static void onDestroy() {
        Iterator<String> it = mapPlatformAdapter.keySet().iterator();
        while (it.hasNext()) {
            mapPlatformAdapter.get(it.next()).onDestroy();
        }
        Iterator<String> it2 = mapAdapter.keySet().iterator();
        while (it2.hasNext()) {
            mapAdapter.get(it2.next()).onDestroy();
        }
    }

    public static void onPause() {
        Iterator<String> it = mapPlatformAdapter.keySet().iterator();
        while (it.hasNext()) {
            mapPlatformAdapter.get(it.next()).onPause();
        }
        Iterator<String> it2 = mapAdapter.keySet().iterator();
        while (it2.hasNext()) {
            mapAdapter.get(it2.next()).onPause();
        }
    }

    public static void onResume() {
        Iterator<String> it = mapPlatformAdapter.keySet().iterator();
        while (it.hasNext()) {
            mapPlatformAdapter.get(it.next()).onResume();
        }
        Iterator<String> it2 = mapAdapter.keySet().iterator();
        while (it2.hasNext()) {
            mapAdapter.get(it2.next()).onResume();
        }
    }

    public static void onStart() {
        Iterator<String> it = mapPlatformAdapter.keySet().iterator();
        while (it.hasNext()) {
            mapPlatformAdapter.get(it.next()).onStart();
        }
        Iterator<String> it2 = mapAdapter.keySet().iterator();
        while (it2.hasNext()) {
            mapAdapter.get(it2.next()).onStart();
        }
    }

    public static void onStop() {
        Iterator<String> it = mapPlatformAdapter.keySet().iterator();
        while (it.hasNext()) {
            mapPlatformAdapter.get(it.next()).onStop();
        }
        Iterator<String> it2 = mapAdapter.keySet().iterator();
        while (it2.hasNext()) {
            mapAdapter.get(it2.next()).onStop();
        }
    }

    public static void preInit_vungle(String appId, String placementId) {
    }

    public static void preload(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.mapAdapter.get(adapterKey).preload();
            }
        });
    }

    /**
     * Call this before any other method; it replaces the Activity used for all later posts and
     * inits.
     */
    public static void setActivity(Activity activity) {
        AdUtils.activity = activity;
    }

    public static void show(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.log("show", "showing adapterKey: " + adapterKey);
                AdUtils.mapAdapter.get(adapterKey).show();
            }
        });
    }

    public static void showBanner(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.mapAdapter.get(adapterKey).showBanner();
            }
        });
    }

    /**
     * The fade duration is passed on unchanged to the adapter, which decides what it means.
     */
    public static void showWithAlpha(final String adapterKey, final float screenAlphaDuration) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdUtils.mapAdapter.get(adapterKey).showWithAlpha(screenAlphaDuration);
            }
        });
    }

    /**
     * Same once-per-platform rule as the two-argument overload, with an extra string passed on to
     * the platform adapter's init. Whichever overload runs first for a platform wins.
     */
    public static void initPlatformAdpters(final int adPlatform, final String appId, final String extra) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!AdUtils.mapPlatformAdapter.containsKey("" + adPlatform)) {
                    AdPlatformAdapter platformAdapter = AdPlatformAdapter.create(adPlatform);
                    platformAdapter.init(AdUtils.activity, adPlatform, appId, extra);
                    AdUtils.mapPlatformAdapter.put("" + adPlatform, platformAdapter);
                }
            }
        });
    }
}
