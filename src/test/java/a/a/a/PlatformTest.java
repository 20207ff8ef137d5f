/*
 * Runs the game's platform statics under Robolectric against a game started by Host.startGame, and
 * checks what each call leaves behind. The recorders checked are FirebaseAnalytics eventNames and
 * eventParams, AppEventsLogger.events, NativeGame.calls for messages to the engine, shared
 * preferences, and a device id file on external storage. setUp empties the analytics and app-event
 * recorders before each test, so indexes such as events.get(0) and size counts cover only that
 * test's calls. Each test sets the preference keys, permissions or ids it depends on before it
 * calls platform.
 */
package a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.country.ChannelInfo;
import app.util.DeviceUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import testing.Host;

/** platform's statics as the game calls them, after the SDK side has started. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * The launched game activity, used as the Context for analytics and as the target of the
     * Robolectric shadows.
     */
    private Activity activity;
    /**
     * The same instance platform logs to; lastEvent reads its recorded names and parameter
     * bundles.
     */
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() {
        // Cleared before the game starts so an id set by an earlier test cannot reach the launch;
        // the device id test sets its own value afterwards.
        AdvertisingIdClient.advertisingId = null;
        activity = Host.startGame();
        analytics = FirebaseAnalytics.getInstance(activity);
        // The recorders are emptied after startGame, so events logged during the launch do not
        // count toward later size checks.
        analytics.eventNames.clear();
        analytics.eventParams.clear();
        AppEventsLogger.events.clear();
    }

    /**
     * eventNames and eventParams are parallel lists, so the same last index gives the newest
     * event's name and its Bundle; with no events recorded, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private Bundle lastEvent(String name) {
        assertEquals(name, analytics.eventNames.get(analytics.eventNames.size() - 1));
        return analytics.eventParams.get(analytics.eventParams.size() - 1);
    }

    @Test
    public void keyValueSettingsRoundTrip() {
        platform.setIntForKey("i", 7);
        // 1L << 40 is 1099511627776, beyond the int range, so a value cut to 32 bits would fail
        // the read back.
        platform.setLongForKey("l", 1L << 40);
        platform.setLongForKey("n", 9);
        platform.setBoolForKey("b", true);
        platform.setStringForKey("s", "text");
        assertEquals(7, platform.getIntForKey("i"));
        // An absent key returns the given default, here 3.
        assertEquals(3, platform.getIntForKey("missing", 3));
        assertEquals(1L << 40, platform.getLongForKey("l"));
        assertEquals(9, platform.getLongForKey("n", 0));
        assertTrue(platform.getBoolForKey("b"));
        assertEquals("text", platform.getStringForKey("s"));
        // The string setter writes to the Cocos2dxPrefsFiles preferences, which other Android code
        // can read directly.
        assertEquals("text", activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).getString("s", ""));
    }

    /**
     * Decrypts platform's output independently with AES/CBC/PKCS7Padding; the 16-byte UTF-8 key
     * and IV make this AES-128, and the ciphertext arrives Base64 encoded.
     */
    @Test
    public void aesTextDecryptsWithTheConfiguredKeyAndIv() throws Exception {
        String encrypted = platform.getStringForAES("score=100");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("fedcba9876543210".getBytes(StandardCharsets.UTF_8)));
        assertEquals("score=100", new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8));
    }

    @Test
    public void deviceIdIsTheAdvertisingIdElseTheStoredRandomId() {
        AdvertisingIdClient.advertisingId = "ad-id-1";
        platform.requestDeviceId();
        // The first lookup answers asynchronously, so the test waits until the callback reaches
        // NativeGame.
        Host.await(() -> !NativeGame.callsTo("platform.nativeBulldogRequesInterstitialAdMapCallback").isEmpty());
        assertEquals("platform.nativeBulldogRequesInterstitialAdMapCallback(ad-id-1)", NativeGame.calls.get(0));
        // The advertising id is saved under return_googleId, and the next request reads it from
        // there.
        assertEquals("ad-id-1", DeviceUtil.getStoredString("return_googleId"));

        NativeGame.calls.clear();
        // No wait here: with the id already known, the callback is expected before requestDeviceId
        // returns.
        platform.requestDeviceId();
        assertEquals("platform.nativeBulldogRequesInterstitialAdMapCallback(ad-id-1)", NativeGame.calls.get(0));

        // The in-memory id, the stored id and the advertising id are all cleared so the request
        // must fall back to the random id.
        ChannelInfo.googleId = "";
        platform.setStringForKey("return_googleId", "");
        AdvertisingIdClient.advertisingId = null;
        NativeGame.calls.clear();
        String uuid = platform.getRandomUUID();
        assertEquals(50, uuid.length());
        // Two calls give the same 50-character value, so the random id is created once and then
        // kept.
        assertEquals(uuid, platform.getRandomUUID());
        platform.requestDeviceId();
        Host.await(() -> !NativeGame.calls.isEmpty());
        assertEquals("platform.nativeBulldogRequesInterstitialAdMapCallback(" + uuid + ")", NativeGame.calls.get(0));
    }

    @Test
    public void sharedDeviceIdFileIsCreatedThenReadAndAPermissionIsAskedOnceThenRefused() throws Exception {
        // Storage is marked mounted so the shared file path can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shared = new File(Environment.getExternalStorageDirectory(), "game_share_info_id.txt");
        // Deleting the file makes the first call start with no shared id.
        shared.delete();

        // With no file and no permission, the call returns an empty string and asks for
        // WRITE_EXTERNAL_STORAGE.
        assertEquals("", platform.getLocalSharedDeviceId());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Setting this key to 1 records that the permission was already asked for. The next call
        // then returns a 50-character id without asking again, and it writes no file.
        platform.setIntForKey(platform.SP_KEY_UserPermission_WriteExternalStorage, 1);
        String refused = platform.getLocalSharedDeviceId();
        assertEquals(50, refused.length());
        assertFalse(shared.exists());

        // Once the permission is granted, the call writes its id into the shared file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String created = platform.getLocalSharedDeviceId();
        assertEquals(created, new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8));
        // Another game writing the file changes the answer: the file's contents win and are also
        // stored under diu_did_21038.
        Files.write(shared.toPath(), "from-another-game".getBytes(StandardCharsets.UTF_8));
        assertEquals("from-another-game", platform.getLocalSharedDeviceId());
        assertEquals("from-another-game", platform.getStringForKey("diu_did_21038"));
    }

    @Test
    public void analyticsEventsTakeTheirShapes() {
        platform.SetGoogleAnalyticsUserID("user-7");
        // An empty user id leaves the earlier one in place.
        platform.SetGoogleAnalyticsUserID("");
        assertEquals("user-7", analytics.userId);

        // Code 31 logs a custom event named ANA_kce_ plus redctm_event_name. The top-level fields
        // keep their JSON types (level 3 as int, gold 2.5 as float), and the args fields are
        // copied up with no args key of their own.
        platform.SendGoogleAnalyticsEventLog(31, "{user_id:'u', redctm_event_name:'shop_open', level:3,"
                + " args:{redctm_firstver:'1.0', gold:2.5, big:12345678901}}");
        Bundle custom = lastEvent("ANA_kce_shop_open");
        assertEquals("shop_open", custom.getString("redctm_event_name"));
        assertEquals(3, custom.getInt("level"));
        assertEquals(2.5f, custom.getFloat("gold"), 0f);
        assertEquals("1.0", custom.getString("redctm_firstver"));
        assertFalse(custom.containsKey("args"));

        // Without redctm_firstver in args, the args fields are not copied, so gold is absent.
        platform.SendGoogleAnalyticsEventLog(31, "{user_id:'u', redctm_event_name:'x', args:{gold:1}}");
        assertFalse(lastEvent("ANA_kce_x").containsKey("gold"));

        // Code 41 logs a purchase whose value is red_ad_purchase, in USD.
        platform.SendGoogleAnalyticsEventLog(41, "{user_id:'u', red_ad_purchase:1.5}");
        Bundle purchase = lastEvent("purchase");
        assertEquals(1.5, purchase.getDouble("value"), 0);
        assertEquals("USD", purchase.getString("currency"));

        platform.SendGoogleAnalyticsEventLog(47, "{user_id:'u'}");
        // Code 47 carries a fixed value of 0.005.
        assertEquals(0.005, lastEvent("ANA_kRedGeneralEvent_BaseValue").getDouble("value"), 0);

        platform.SendGoogleAnalyticsEventLog(52, "{user_id:'u', red_ad_purchase:0.02}");
        assertEquals(0.02f, lastEvent("ANA_kRedGeneralEvent_AdWorth001").getFloat("red_ad_purchase"), 0f);

        platform.SendGoogleAnalyticsEventLog(3, "{user_id:'u', level:'1-2'}");
        assertEquals("1-2", lastEvent("ANA_kLevelStart").getString("level"));

        // A code with no mapping still logs an event, under ANA_kUnknown.
        platform.SendGoogleAnalyticsEventLog(999, "{user_id:'u'}");
        lastEvent("ANA_kUnknown");

        // None of the next three calls logs an event: the first lacks user_id, the second is a
        // code 41 without red_ad_purchase, and the third is not JSON.
        int sent = analytics.eventNames.size();
        platform.SendGoogleAnalyticsEventLog(3, "{level:1}");
        platform.SendGoogleAnalyticsEventLog(41, "{user_id:'u'}");
        platform.SendGoogleAnalyticsEventLog(3, "not json");
        assertEquals(sent, analytics.eventNames.size());
    }

    @Test
    public void facebookAppEventsAreLoggedInTheirShapes() {
        // An ad worth change logs a purchased event whose valueToSum is the amount, with currency
        // KRW.
        platform.EventUserAdWorthChanged(0.5f);
        AppEventsLogger.LoggedEvent purchase = AppEventsLogger.events.get(0);
        assertEquals(AppEventsConstants.EVENT_NAME_PURCHASED, purchase.name);
        assertEquals(0.5, purchase.valueToSum, 0);
        assertEquals("KRW", purchase.parameters.getString(AppEventsConstants.EVENT_PARAM_CURRENCY));

        platform.EventUserAdWorthGet0005();
        platform.EventUserDay1Login();
        platform.EventUserDay0Mins20();
        platform.EventUserDay0Mins40();
        platform.EventUserDay0Mins60();
        platform.EventUserDay1Mins120();
        platform.EventUserEvery10Mins();
        // With the purchase above, the seven milestone calls bring the total to 8; the last one,
        // EventUserEvery10Mins, logs a subscribe event.
        assertEquals(8, AppEventsLogger.events.size());
        assertEquals(AppEventsConstants.EVENT_NAME_SUBSCRIBE, AppEventsLogger.events.get(7).name);

        AppEventsLogger.events.clear();
        // Indexes 0 to 20 make 21 calls but only 19 events, so two of these indexes log nothing.
        for (int index = 0; index <= 20; index++) {
            platform.EventUserAdWorthEventAllIn1(index, 0.25f);
        }
        assertEquals(19, AppEventsLogger.events.size());
        assertEquals(0.25, AppEventsLogger.events.get(7).valueToSum, 0);

        AppEventsLogger.events.clear();
        platform.EventUserAdWorthLogCustomerEvent("level_up", "");
        platform.EventUserAdWorthLogCustomerEvent("", "ignored");
        platform.sendEventUserAdWorthTest11111();
        platform.sendEventUserAdWorthTest22222();
        platform.sendEventUserAdWorthTest33333();
        platform.sendEventUserAdWorthTest44444();
        platform.sendEventUserAdWorthTest55555();
        // The seven calls above log ten events in all, and an empty parameter value arrives as the
        // string null.
        assertEquals("null", AppEventsLogger.events.get(0).parameters.getString("fb_customer_event_param"));
        assertEquals(10, AppEventsLogger.events.size());
    }

    @Test
    public void messagesToTheEngineWaitForTheGameLaunch() {
        // A message sent before setGameLaunchFinished is dropped, not queued: after the launch
        // only the late message appears.
        platform.SendMessage2Cpp("early", "1");
        assertTrue(NativeGame.calls.isEmpty());
        platform.setGameLaunchFinished();
        platform.SendMessage2Cpp("late", "2");
        assertEquals(Arrays.asList("platform.nativeSendMessage2Cpp(late, 2)"), NativeGame.calls);
    }

    @Test
    public void deviceAndAppFactsComeFromTheDeviceAndTheStore() {
        // The country, channel and sub-channel getters read these stored keys; getSubChannel and
        // getUserSubChannel both return ReturnSubChannel.
        platform.setStringForKey("returnCountry", "DE");
        platform.setStringForKey("ReturnSubChannel", "sub");
        platform.setStringForKey("ReturnChannel", "adwords");
        assertEquals("DE", platform.getCountryCode());
        assertEquals("S", platform.getScreenOrientation());
        assertEquals("sub", platform.getSubChannel());
        assertEquals("sub", platform.getUserSubChannel());
        assertEquals("adwords", platform.getUserChannel());
        // A whole local hour in 0 to 23.
        assertTrue(platform.getLocalTimeZoneHour() >= 0 && platform.getLocalTimeZoneHour() < 24);
        assertEquals(1, platform.getAppVersion());
        assertEquals("en", platform.getDeviceLanguage());
        assertEquals("US", platform.getDeviceCountryCode());
        assertEquals("com.renreno.puzzlelegend", platform.getPackageName());
        assertTrue(platform.getTotalMemory() >= 0);
        assertTrue(platform.getDeviceResolution().matches("\\d+x\\d+"));
        assertEquals(android.os.Build.MODEL, platform.getDeviceName());
        // The test expects 35, the SDK level the test runs under.
        assertEquals(35, platform.getAndroidAPIVersion());
        assertEquals(android.os.Build.VERSION.RELEASE, platform.getAndroidVersion());
        assertTrue(platform.getGoogleS2SAgent().startsWith("AdMob/7.10.1 (Android "));
        assertTrue(platform.isNetworkAvailable());
        assertTrue(platform.isInstalledApp("com.renreno.puzzlelegend"));
        assertFalse(platform.isInstalledApp("com.example.absent"));

        // showMarket opens its URL as the data of a started activity. showMarketForBulldog does
        // the same with ACTION_VIEW.
        platform.showMarket("market://details?id=com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
        platform.showMarketForBulldog("https://example.com/game");
        Intent bulldog = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bulldog.getAction());
        assertEquals("https://example.com/game", bulldog.getDataString());

        platform.setLoadingFinished();
        // Log mode switches on debugging in both DeviceUtil and the Facebook SDK.
        platform.setLogMode(true);
        assertTrue(DeviceUtil.debug);
        assertTrue(FacebookSdk.debugEnabled);
        platform.setLogMode(false);
        platform.setMultipleTouchEnabled(true);
        assertTrue(Cocos2dxHelper.multipleTouchEnabled);
    }
}
