/*
 * Launches AppActivity under Robolectric and checks what its lifecycle does to the app's static
 * holders. Starting wires the activity into the ad, install-source, purchase, Facebook and
 * analytics code. Pausing and stopping reach the ads, the activity watcher and the event log. Back
 * presses, activity results and permission results go to the SDK side. Every test starts from
 * Host.freshProcess, cleared ad adapter maps and an empty PlayStoreStandIn.
 */
package com.renreno.puzzlelegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.android.billingclient.api.PlayStoreStandIn;
import com.belvalix.iap.IAPJniHelper;
import com.belvalix.iap.IAPUtils;
import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.b.AdSourceUtils;

import a.a.a.platform;
import app.analytics.AnalyticsHolder;
import app.country.NetworkChangeReceiver;
import app.facebook.FbEventsHolder;
import app.promo.PromoManager;
import app.promo.SdkManager;
import app.referrer.UmConfig;
import app.sdk.lifecycle.ActivityStateListener;
import app.sdk.lifecycle.ActivityWatcher;
import app.util.DialogStrings;

import java.util.Collections;
import java.util.Locale;

import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import testing.Host;

/** The start and the lifecycle: the launcher activity run by the Android host. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        Host.freshProcess();
        // The adapter maps are static, so without clearing them, adapters from an earlier test
        // would still be found by name.
        AdUtils.mapAdapter.clear();
        AdUtils.mapPlatformAdapter.clear();
        PlayStoreStandIn.reset();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Gives the shadowed ActivityManager a single running task whose top activity is
        // AppActivity, before any test step runs.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, AppActivity.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    @Test
    public void startingTheActivitySetsUpTheSdkSideAdsAndPurchases() {
        assertSame(activity.getApplication(), AdAdapterAppOpenAdmob.myApplication);
        assertSame(activity, SdkManager.currentActivity);
        assertSame(activity, AdUtils.activity);
        assertSame(activity, AdSourceUtils._activity);
        assertSame(activity, IAPUtils.getInstance().mActivity);
        assertNotNull(IAPUtils.getInstance().getIap());
        assertTrue(FbEventsHolder.isEnabled);
        assertTrue(FbEventsHolder.tokenTracker.isTracking());
        assertEquals("???", FbEventsHolder.friendNames[0]);
        assertTrue(AnalyticsHolder.enabled);
        assertEquals("default_app_key", UmConfig.appKey);
        // freshProcess left UmConfig.channel empty, and the channel then reads as Other.
        assertEquals("Other", UmConfig.getChannel());
        boolean networkReceiver = false;
        // Scans every receiver registered on the application for a NetworkChangeReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            networkReceiver |= receiver instanceof NetworkChangeReceiver;
        }
        assertTrue(networkReceiver);
        // Only the last logged event is checked, so other events logged during start do not affect
        // this.
        assertEquals(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, AppEventsLogger.events.get(AppEventsLogger.events.size() - 1).name);
    }

    @Test
    public void dialogTextsFollowTheDeviceLanguage() {
        String title = DialogStrings.title;
        String message = DialogStrings.message;
        // The locale changes before a second activity is built. The finally block restores US and
        // the previous static texts so later tests see them unchanged.
        Locale.setDefault(Locale.CHINA);
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
            assertEquals("提示", DialogStrings.title);
            assertEquals("新版本可用，请升级！", DialogStrings.message);
        } finally {
            Locale.setDefault(Locale.US);
            DialogStrings.title = title;
            DialogStrings.message = message;
        }
    }

    @Test
    public void leavingAndComingBackPausesAdsResyncsPurchasesAndFiresTheStateListenerOnce() throws Exception {
        // Counts backToActive and inactive while still passing each call to the existing listener,
        // so its own work keeps running.
        int[] fired = {0, 0};
        ActivityStateListener original = ActivityWatcher.listener;
        ActivityWatcher.listener = new ActivityStateListener() {
            @Override
            public void backToActive() {
                fired[0]++;
                original.backToActive();
            }

            @Override
            public void inactive() {
                fired[1]++;
                original.inactive();
            }
        };
        // Adapter type 400 is expected to give an AdMob banner under the name banner. The purchase
        // config lists one product, so returning has something to resync.
        AdUtils.init("banner-unit", "banner", 400);
        AdAdapterBannerAdmob banner = (AdAdapterBannerAdmob) AdUtils.mapAdapter.get("banner");
        IAPJniHelper.loadIAPConfig("{enable:true, products:{coins:{}}}");
        // Set to -1 so the check after stop shows that going to the background wrote a new start
        // time.
        PromoManager.startTime = -1;

        controller.pause().stop();
        assertTrue(banner.adView.paused);
        assertTrue(ActivityWatcher.inBackground);
        assertNotEquals(-1, PromoManager.startTime);
        assertEquals(AppEventsConstants.EVENT_NAME_DEACTIVATED_APP, AppEventsLogger.events.get(AppEventsLogger.events.size() - 1).name);

        // The product is added while the app is in the background. After the returns below,
        // exactly one product-sync call to the game is expected.
        PlayStoreStandIn.addProduct("{productId:'coins', type:'inapp', title:'Coins', description:'100 coins', price:'$0.99'}");
        controller.restart().resume();
        // A pause and resume without stop must not fire the listener again, so both counters stay
        // at 1.
        controller.pause().resume();
        // Runs work posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.adView.paused);
        assertFalse(ActivityWatcher.inBackground);
        assertEquals(1, fired[0]);
        assertEquals(1, fired[1]);
        assertEquals(1, NativeGame.callsTo("IAPJniHelper.nativeOnProductInfoSyncFinished").size());
    }

    @Test
    public void backPressGoesToAnAdThatWantsItAndActivityResultsToTheSdkSide() {
        // Sets up, preloads and shows an interstitial for location. The waits end once one is
        // cached and once the game has been told to pause.
        AdUtils.initPlatformAdpters(2, "app", "signature");
        AdUtils.init("location", "chartboost", 102);
        AdUtils.preload("chartboost");
        Host.await(() -> Chartboost.hasInterstitial("location"));
        AdUtils.show("chartboost");
        Host.await(() -> !NativeGame.callsTo("AdJniHelper.nativeOnPauseGameByAd").isEmpty());

        // The first back press closes the showing ad instead of leaving, so the activity stays and
        // the game gets nativeOnAdClosed. The second, with no ad shown, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(NativeGame.calls.contains("AdJniHelper.nativeOnAdClosed(chartboost, location)"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The activity result is expected to reach the Facebook callback manager with its request
        // code unchanged.
        shadowOf((Activity) activity).callOnActivityResult(64206, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(64206), FbEventsHolder.callbackManager.requestCodes);
    }

    @Test
    public void aRefusedStoragePermissionIsKeptSoTheUserIsNotAskedAgain() {
        // Storage is mounted and the id starts empty. After the write permission is denied, a
        // 50-character id is returned and is also stored under the diu_did_21038 key.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("", platform.getLocalSharedDeviceId());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        String id = platform.getLocalSharedDeviceId();
        assertEquals(50, id.length());
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
    }
}
