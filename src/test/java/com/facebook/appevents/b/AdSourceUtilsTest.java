/*
 * Drives AdSourceUtils' static entry points on a Robolectric activity and checks two results: what
 * lands in its SharedPreferences and which native calls reach the game through NativeGame.calls.
 * setUp clears the static flags and the values that AdvertisingIdClient, AppLinkData and
 * InstallReferrerClient hand back, because all of them outlive a test. The code under test works
 * on its own threads, so each check first waits with Host.awaitThreads or Host.await.
 */
package com.facebook.appevents.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.util.DeviceUtil;

import java.util.Arrays;

import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Host;

/** Install source through AdSourceUtils' statics, as the game and the SDK side call them. */
@RunWith(RobolectricTestRunner.class)
public class AdSourceUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        Host.freshProcess();
        AdSourceUtils._isFacebookApiCalled_cocos = false;
        AdSourceUtils._isFacebookApiCalled_java = false;
        AdSourceUtils._googleInstallReferrer = null;
        AdvertisingIdClient.advertisingId = "ad-id-9";
        AppLinkData.deferredTargetUrl = null;
        InstallReferrerClient.installReferrer = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUtil.context = activity;
    }

    /**
     * Reads a raw value from the preferences file AdSourceUtils writes, giving null when the key
     * is absent.
     */
    private String stored(String key) {
        return activity.getSharedPreferences(AdSourceUtils.PREFS_NAME, 0).getString(key, null);
    }

    @Test
    public void advertisingIdIsFetchedOnceAndStoredEncoded() {
        AdSourceUtils.init(activity);
        Host.awaitThreads();
        // SP_KEY_IDFA_REAL holds the id as fetched and SP_KEY_IDFA its Base64 form. No native call
        // is expected, since the engine is not ready.
        assertEquals("ad-id-9", stored(AdSourceUtils.SP_KEY_IDFA_REAL));
        assertEquals("ad-id-9", new String(Base64.decode(stored(AdSourceUtils.SP_KEY_IDFA), Base64.DEFAULT)));
        assertTrue(NativeGame.calls.isEmpty());

        // The id changes and the engine is now ready, yet the stored id stays and nothing is sent,
        // so a second init neither fetches nor notifies.
        AdvertisingIdClient.advertisingId = "changed";
        AdSourceUtils._isCocosEngineReady = true;
        AdSourceUtils.init(activity);
        Host.awaitThreads();
        assertEquals("ad-id-9", stored(AdSourceUtils.SP_KEY_IDFA_REAL));
        assertTrue(NativeGame.calls.isEmpty());
    }

    @Test
    public void withoutAnAdvertisingIdTheChannelIsStoredAndTheReadyEngineIsTold() {
        AdvertisingIdClient.advertisingId = null;
        DeviceUtil.putStoredString("ReturnChannel", "adwords");
        AdSourceUtils._isCocosEngineReady = true;
        AdSourceUtils.init(activity);
        // With no advertising id, the real id is stored as the empty string and the encoded key
        // holds the ReturnChannel value. Because the engine is ready, two native calls arrive in
        // this order.
        Host.await(() -> NativeGame.calls.size() == 2);
        assertEquals("", stored(AdSourceUtils.SP_KEY_IDFA_REAL));
        assertEquals(DeviceUtil.encodeValue("adwords"), stored(AdSourceUtils.SP_KEY_IDFA));
        assertEquals(Arrays.asList("AdSourceUtils.nativeCallS2S()", "AdSourceUtils.nativeSendLog()"), NativeGame.calls);
    }

    @Test
    public void deferredAppLinkIsFetchedWhenBothSidesAskedAndQuotesAreStripped() {
        AdSourceUtils._activity = activity;
        // Both the escaped double quotes and the single quotes are expected to be gone from the
        // URL the game receives.
        AppLinkData.deferredTargetUrl = "game://open?\"level\"='5'";
        // Only the Java side has asked so far. Await with an always-true condition runs the looper
        // once, and that must leave no call.
        AdSourceUtils.callFacebookApi_java();
        Host.await(() -> true);
        assertTrue(NativeGame.calls.isEmpty());
        AdSourceUtils.callFacebookApi_cocos();
        Host.await(() -> !NativeGame.calls.isEmpty());
        assertEquals("AdSourceUtils.receiveFacebookApi(game://open?level=5)", NativeGame.calls.get(0));

        // A second round in the opposite order still sends, and a missing link reaches the game as
        // null.
        AppLinkData.deferredTargetUrl = null;
        AdSourceUtils.callFacebookApi_cocos();
        AdSourceUtils.callFacebookApi_java();
        Host.await(() -> NativeGame.calls.size() == 2);
        assertEquals("AdSourceUtils.receiveFacebookApi(null)", NativeGame.calls.get(1));
    }

    @Test
    public void googleReferrerComesFromTheApiAndABroadcastWaitsForTheEngine() {
        AdSourceUtils._activity = activity;
        // Nothing has requested the broadcast yet, so this early value is held, not sent.
        AdSourceUtils.onGoogleReferrerBroadcastGot("utm_source=\"early\"");
        assertTrue(NativeGame.calls.isEmpty());

        InstallReferrerClient.installReferrer = "utm_source=google";
        AdSourceUtils.callGoogleReferrerApi();
        Host.await(() -> !NativeGame.calls.isEmpty());
        // The first request releases the held early value and the second adds nothing. A broadcast
        // that comes after a request goes straight to the game, after the API result.
        AdSourceUtils.requestGoogleReferrerBroadcast();
        AdSourceUtils.requestGoogleReferrerBroadcast();
        AdSourceUtils.onGoogleReferrerBroadcastGot("utm_source=late");
        assertEquals(Arrays.asList("AdSourceUtils.receiveGoogleReferrerApi(utm_source=google)",
                "AdSourceUtils.receiveGoogleReferrerBroadcast(utm_source=early)",
                "AdSourceUtils.receiveGoogleReferrerBroadcast(utm_source=late)"), NativeGame.calls);
    }
}
