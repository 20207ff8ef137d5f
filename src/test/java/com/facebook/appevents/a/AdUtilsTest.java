/*
 * Drives the ad layer as the engine does: platforms are set up by number with their app ids, each
 * ad is registered with init(unitId, key, adType), and preload, show, bid and banner calls take
 * the key. AdUtils keeps its adapters in static maps, so setUp clears them and the recorded native
 * calls, then sets up platforms 0, 2, 3, 4, 5, 8, 9, 10 and 11 for a fresh activity. Every engine
 * callback lands in NativeGame.calls, and events() picks out the ones for a single key, so tests
 * assert on callback order. Loading and showing post work to the main looper, which idle() runs.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;

import com.chartboost.sdk.Chartboost;
import com.criteo.publisher.Criteo;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterInterstitialApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdPlatformAdapterCriteo;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterSmaato;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.NativeGame;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad layer driven through AdUtils as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    /**
     * The callback order every full-screen ad must produce, from loading to close.
     */
    private static final List<String> FULL_SCREEN = Arrays.asList("nativeOnAdStartLoading", "nativeOnAdLoaded",
            "nativeOnAdShow", "nativeOnPauseGameByAd", "nativeOnAdClosed");
    /**
     * Gives each test a fresh key prefix (r1-, r2- and so on), so keys never repeat between tests
     * in the same JVM.
     */
    private static int run = 0;
    private Activity activity;
    private String tag;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.setActivity(activity);
        AdUtils.mapAdapter.clear();
        AdUtils.mapPlatformAdapter.clear();
        NativeGame.calls.clear();
        FacebookBidder.bidPrices.clear();
        Criteo.bidPrices.clear();
        tag = "r" + (++run) + "-";
        // Platform 2 is left out of the loop because its init takes a signature as well.
        int[] platforms = {0, 3, 4, 5, 8, 9, 10, 11};
        for (int platform : platforms) {
            AdUtils.initPlatformAdpters(platform, "app" + platform);
        }
        AdUtils.initPlatformAdpters(2, "app2", "signature2");
        // Runs the work the platform inits posted before any test uses them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The native callbacks the given adapter key received, by name, in order. */
    private static List<String> events(String key) {
        // The calls list is copied first, so callbacks recorded during the scan cannot disturb the
        // loop.
        List<String> names = new ArrayList<>();
        for (String call : new ArrayList<>(NativeGame.calls)) {
            String args = call.substring(call.indexOf('(') + 1);
            // A call belongs to the key when the key is its only argument or its first one
            // followed by ", ". "AdJniHelper.nativeOnAdLoaded(r1-100)" counts for r1-100 but not
            // for r1-10, and it yields the name nativeOnAdLoaded.
            if (args.equals(key + ")") || args.startsWith(key + ", ")) {
                names.add(call.substring(call.indexOf('.') + 1, call.indexOf('(')));
            }
        }
        return names;
    }

    /**
     * With tag r2- and type 100, the key is "r2-100" and the unit id is "r2-unit100".
     */
    private String load(int adType) {
        String key = tag + adType;
        AdUtils.init(tag + "unit" + adType, key, adType);
        AdUtils.preload(key);
        idle();
        return key;
    }

    /**
     * Both bidders offer 2.5 for the unit. The price is queried and its posted work run, and the
     * win is reported before preload, since a bid ad loads only after a win.
     */
    private String bidAndWin(int adType) {
        String key = tag + adType;
        FacebookBidder.bidPrices.put(tag + "unit" + adType, 2.5);
        Criteo.bidPrices.put(tag + "unit" + adType, 2.5);
        AdUtils.init(tag + "unit" + adType, key, adType);
        AdUtils.bidQueryPrice(key);
        idle();
        AdUtils.bidNotifyWin(key);
        AdUtils.preload(key);
        idle();
        return key;
    }

    private void show(String key) {
        AdUtils.show(key);
        idle();
    }

    @Test
    public void everyPlatformCodeGetsItsAdapterAndTheFirstInitWins() {
        // Each platform number with the adapter class it must map to; its id list must be the app
        // id given in setUp.
        Object[][] expected = {{0, AdAdapterAdmob.class}, {2, AdAdapterChartboost.class}, {3, AdAdapterApplovin.class},
                {4, AdAdapterVungle.class}, {5, AdAdapterUnity.class}, {8, AdAdapterTapjoy.class},
                {9, AdAdapterFacebookBid.class}, {10, AdPlatformAdapterCriteo.class}, {11, AdAdapterSmaato.class}};
        for (Object[] row : expected) {
            AdPlatformAdapter adapter = AdUtils.getAdPlatformAdapter((Integer) row[0]);
            assertEquals(row[1], adapter.getClass());
            assertEquals("app" + row[0], adapter.getIdList());
        }
        assertEquals("app0", MobileAds.appId);
        assertTrue(UnityAds.isInitialized());
        assertTrue(BiddingKit.initialized);
        assertNotNull(Criteo.getInstance());

        // A second init for platform 0 keeps the first id, and platform 7, which has no dedicated
        // adapter here, gets the base AdPlatformAdapter.
        AdUtils.initPlatformAdpters(0, "other");
        AdUtils.initPlatformAdpters(7, "ironsource");
        assertEquals("app0", AdUtils.getAdPlatformAdapter(0).getIdList());
        assertEquals(AdPlatformAdapter.class, AdUtils.getAdPlatformAdapter(7).getClass());
    }

    @Test
    public void everyInterstitialTypeLoadsShowsPausesAndCloses() {
        for (int adType : new int[]{100, 101, 103, 104, 105}) {
            String key = load(adType);
            show(key);
            assertEquals("type " + adType, FULL_SCREEN, events(key));
        }
        // Bid types record price callbacks before loading, so only their last five events are
        // compared.
        for (int adType : new int[]{109, 110}) {
            String key = bidAndWin(adType);
            show(key);
            assertEquals("type " + adType, FULL_SCREEN, events(key).subList(events(key).size() - 5, events(key).size()));
        }
        // This interstitial closes only when the Chartboost impression closes, so the test closes
        // it explicitly.
        String chartboost = load(102);
        show(chartboost);
        Chartboost.closeImpression();
        assertEquals(FULL_SCREEN, events(chartboost));

        // A click after the close adds a click and a pause, the sixth and seventh events.
        String facebook = tag + 101;
        ((AdAdapterInterstitialFacebook) AdUtils.mapAdapter.get(facebook)).onAdClicked(null);
        assertEquals(Arrays.asList("nativeOnAdClicked", "nativeOnPauseGameByAd"), events(facebook).subList(5, 7));
        String applovin = tag + 103;
        ((AdAdapterInterstitialApplovin) AdUtils.mapAdapter.get(applovin)).onAdClicked(null);
        assertEquals(Arrays.asList("nativeOnAdClicked", "nativeOnPauseGameByAd"), events(applovin).subList(5, 7));
    }

    @Test
    public void everyVideoTypeGrantsItsRewardWhenWatchedToTheEnd() {
        List<String> rewarded = Arrays.asList("nativeOnAdStartLoading", "nativeOnAdLoaded", "nativeOnAdShow",
                "nativeOnPauseGameByAd", "nativeOnVideoAdRewardGot");
        for (int adType : new int[]{300, 301, 304, 305, 306, 308}) {
            String key = load(adType);
            show(key);
            assertEquals("type " + adType, rewarded, events(key));
        }
        String bid = bidAndWin(309);
        show(bid);
        assertEquals(rewarded, events(bid).subList(events(bid).size() - 5, events(bid).size()));

        // This ad's activity is finished after it loads and before it is shown, so it closes
        // without the reward callback.
        String failing = tag + "failing";
        AdUtils.init(failing, failing, 300);
        AdUtils.preload(failing);
        idle();
        activity.finish();
        show(failing);
        assertEquals(Arrays.asList("nativeOnAdStartLoading", "nativeOnAdLoaded", "nativeOnAdShow", "nativeOnAdClosed"), events(failing));
    }

    @Test
    public void showingWithNothingLoadedClosesAtOnce() {
        // Shown without a preload, each type reports only a close.
        for (int adType : new int[]{101, 102, 103, 104, 105, 110, 301, 304, 305, 306, 308, 500}) {
            String key = tag + adType;
            AdUtils.init(tag + "unit" + adType, key, adType);
            show(key);
            assertEquals("type " + adType, Arrays.asList("nativeOnAdClosed"), events(key));
        }
    }

    @Test
    public void anEmptyAdIdFailsToLoad() {
        for (int adType : new int[]{100, 101, 103, 300, 400, 500}) {
            String key = tag + adType;
            // An empty unit id fails right after loading starts for each of these types.
            AdUtils.init("", key, adType);
            AdUtils.preload(key);
            idle();
            assertEquals("type " + adType, Arrays.asList("nativeOnAdStartLoading", "nativeOnAdLoadError"), events(key));
        }
    }

    @Test
    public void everyBannerTypeShowsHidesAndShowsAgain() {
        for (int adType : new int[]{400, 401, 403, 405, 406}) {
            // Type 403 is a bid type and loads only after a won bid.
            String key = adType == 403 ? bidAndWin(adType) : load(adType);
            show(key);
            List<String> got = events(key);
            assertEquals("type " + adType, Arrays.asList("nativeOnAdStartLoading", "nativeOnAdLoaded", "nativeOnAdShow"),
                    got.subList(got.size() - 3, got.size()));
            AdUtils.hideBanner(key);
            AdUtils.showBanner(key);
        }
        // Hiding the AdMob banner sets its layout to GONE, and showing it sets the layout back to
        // VISIBLE.
        AdAdapterBannerAdmob admob = (AdAdapterBannerAdmob) AdUtils.mapAdapter.get(tag + 400);
        AdUtils.hideBanner(tag + 400);
        assertEquals(android.view.View.GONE, admob.adLayout.getVisibility());
        AdUtils.showBanner(tag + 400);
        assertEquals(android.view.View.VISIBLE, admob.adLayout.getVisibility());
    }

    @Test
    public void appOpenAdLoadsThroughTheApplicationAndShows() {
        String key = load(500);
        show(key);
        assertEquals(FULL_SCREEN, events(key));

        ((AdAdapterAppOpenAdmob) AdUtils.mapAdapter.get(key)).loadCallback.onAppOpenAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error", null));
        // The network failure goes through the adapter's stored load callback; once posted work
        // runs, the last call is a load error for the key with false as its second argument.
        idle();
        assertTrue(NativeGame.calls.get(NativeGame.calls.size() - 1).startsWith("AdJniHelper.nativeOnAdLoadError(" + key + ", false, "));
    }

    @Test
    public void nativeAdContentAndUserActionsReachTheGame() throws Exception {
        String key = tag + 201;
        AdUtils.init(tag + "unit201", key, 201);
        // Native content is empty before loading and again after the close.
        assertEquals("", AdUtils.getNativeAdContent(key));
        AdUtils.preload(key);
        idle();
        JSONObject content = new JSONObject(AdUtils.getNativeAdContent(key));
        assertTrue(content.getString("title").contains(tag + "unit201"));

        AdUtils.nativeAdShow(key);
        AdUtils.nativeAdClicked(key);
        // The ad-choices click starts a VIEW intent from the activity.
        AdUtils.nativeAdChoiceClicked(key);
        Intent choices = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, choices.getAction());
        AdUtils.nativeAdClosed(key);
        assertEquals(Arrays.asList("nativeOnAdStartLoading", "nativeOnAdLoaded", "nativeOnAdShow", "nativeOnAdClicked",
                "nativeOnPauseGameByAd", "nativeOnAdClosed"), events(key));
        assertEquals("", AdUtils.getNativeAdContent(key));
    }

    @Test
    public void bidsReportTheirPriceAndOnlyAWonBidLoads() {
        for (int adType : new int[]{109, 110, 309, 403}) {
            String key = bidAndWin(adType);
            // Each won bid reports its 2.5 price and ends with a load.
            List<String> got = events(key);
            assertTrue("type " + adType, NativeGame.calls.contains("AdJniHelper.nativeCallbackOnPriceReady(" + key + ", 2.5)"));
            assertEquals("type " + adType, "nativeOnAdLoaded", got.get(got.size() - 1));
        }
        // Three of the four bid types also make the nativeCallbackOnFacebookGotEncryptCPM call.
        assertEquals(3, NativeGame.callsTo("AdJniHelper.nativeCallbackOnFacebookGotEncryptCPM").size());

        for (int adType : new int[]{109, 110}) {
            String key = tag + "lost" + adType;
            FacebookBidder.bidPrices.put(key, 1.0);
            Criteo.bidPrices.put(key, 1.0);
            AdUtils.init(key, key, adType);
            AdUtils.bidQueryPrice(key);
            idle();
            // After a lost bid, preload ends in a load error.
            AdUtils.bidNotifyLoss(key);
            AdUtils.preload(key);
            idle();
            assertEquals("type " + adType, "nativeOnAdLoadError", events(key).get(events(key).size() - 1));
        }
        String noBid = tag + "nobid";
        // With no price set for this unit, the query reports 0.0 and nothing else.
        AdUtils.init(noBid, noBid, 109);
        AdUtils.bidQueryPrice(noBid);
        idle();
        assertEquals(Arrays.asList("nativeCallbackOnPriceReady"), events(noBid));
        assertTrue(NativeGame.calls.contains("AdJniHelper.nativeCallbackOnPriceReady(" + noBid + ", 0.0)"));

        String plain = load(100);
        // Bid calls on a type that does not bid add no events, so only the two load events remain.
        AdUtils.bidQueryPrice(plain);
        AdUtils.bidNotifyWin(plain);
        assertEquals(2, events(plain).size());
    }

    @Test
    public void backPressGoesToAnAdOnScreenAndLifecycleReachesEveryAdapter() {
        // Back press returns true only while a full-screen ad is on screen, and that press closes
        // the ad; with nothing shown it returns false.
        assertFalse(AdUtils.onBackPressed());
        String chartboost = load(102);
        show(chartboost);
        assertTrue(AdUtils.onBackPressed());
        assertEquals("nativeOnAdClosed", events(chartboost).get(events(chartboost).size() - 1));
        assertFalse(AdUtils.onBackPressed());

        load(400);
        com.google.android.gms.ads.AdView banner = ((AdAdapterBannerAdmob) AdUtils.mapAdapter.get(tag + 400)).adView;
        // Lifecycle calls reach the adapters: pause and resume toggle the AdMob banner view, and
        // destroy detaches it from its parent.
        AdUtils.onPause();
        assertTrue(banner.paused);
        AdUtils.onResume();
        assertFalse(banner.paused);
        AdUtils.onStart();
        AdUtils.onStop();
        AdUtils.onDestroy();
        assertEquals(null, banner.getParent());
    }

    @Test
    public void testDevicesAndTestModesApplyOnlyToADebuggableApp() {
        // The test-device helpers take effect directly, without any debug check.
        AdTestDeviceUtils.addTestDeviceForAdmob("admob-device");
        assertTrue(AdTestDeviceUtils.getAdmobTestDevices().contains("admob-device"));
        AdTestDeviceUtils.addTestDeviceForFacebook("fb-device");
        assertTrue(AdSettings.testDevices.contains("fb-device"));
        AdTestDeviceUtils.setTestUnityAd(true);
        assertTrue(UnityAds.getDebugMode());
        UnityAds.setDebugMode(false);

        // The app is not yet debuggable, so setUnity(true) leaves Unity debug mode off.
        TestAdManager.initApplicationDebug(activity);
        TestAdManager.setUnity(true);
        assertFalse(UnityAds.getDebugMode());

        // The device gets an ANDROID_ID and the app is marked debuggable before
        // initApplicationDebug runs again, after which every setter takes effect.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TestAdManager.initApplicationDebug(activity);
        TestAdManager.setUnity(true);
        TestAdManager.setFacebook(true);
        TestAdManager.setSmaato(true);
        TestAdManager.setAdmob(true, activity);
        assertTrue(UnityAds.getDebugMode());
        assertTrue(BiddingKit.isDebugBuild());
        assertTrue(TestAdManager.getIsTestSmaato());
        assertTrue(new com.google.android.gms.ads.AdRequest.Builder().build().isTestDevice(activity));
        // Restores the debuggable flag and the static debug state, since later tests share them.
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        TestAdManager.isDebugMode = false;
        UnityAds.setDebugMode(false);
    }

    @Test
    public void unknownTypesGiveTheInertAdapterAndTheFirstKeyWins() {
        // Types 999 and 107 get the base AdAdapter, which records no callbacks for preload or
        // show.
        for (int adType : new int[]{999, 107}) {
            String key = tag + adType;
            AdUtils.init("id", key, adType);
            assertSame(AdAdapter.class, AdUtils.mapAdapter.get(key).getClass());
            AdUtils.preload(key);
            AdUtils.show(key);
            assertTrue(events(key).isEmpty());
        }
        String key = tag + "first";
        // A second init under the same key is ignored: the adapter keeps its first type and id,
        // and the AdMob platform adapter holds it under that unit id.
        AdUtils.init("first-id", key, 100);
        AdUtils.init("second-id", key, 101);
        AdAdapter adapter = AdUtils.mapAdapter.get(key);
        assertEquals(AdAdapterInterstitialAdmob.class, adapter.getClass());
        assertEquals("first-id", adapter.adId);
        assertSame(adapter, AdUtils.getAdPlatformAdapter(0).mapAdapter.get("first-id"));

        // The platform is not the type's last digit: 306 belongs to 3, while 305 belongs to 5.
        assertEquals(3, AdPlatformAdapter.getAdPlatformForAdType(306));
        assertEquals(5, AdPlatformAdapter.getAdPlatformForAdType(305));
        assertEquals(9, AdPlatformAdapter.getAdPlatformForAdType(109));
    }

    @Test
    public void unityBeforeItsSdkIsInitializedFailsToLoad() {
        // The platform maps are cleared and the looper is not run after the Unity init, so preload
        // fails at once with the not-initialised message.
        AdUtils.mapPlatformAdapter.clear();
        String key = tag + "unity";
        AdUtils.initPlatformAdpters(5, "game");
        AdUtils.init("placement", key, 105);
        AdUtils.preload(key);
        assertEquals(Arrays.asList("nativeOnAdLoadError"), events(key));
        assertTrue(NativeGame.calls.contains("AdJniHelper.nativeOnAdLoadError(" + key + ", false, unity sdk not initialized)"));
    }
}
