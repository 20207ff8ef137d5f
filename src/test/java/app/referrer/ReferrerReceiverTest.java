/*
 * Exercises the install-referrer receiver and UmConfig's choice of tracking key. A referrer
 * reaches the code in one of two ways: as the "referrer" extra of an INSTALL_REFERRER broadcast,
 * or written by the referrer helper straight into um_ReferrerChannel in the Cocos2dxPrefsFiles
 * preferences. pidOfTrack and the ad and offer-wall checks read that stored value. UmConfig then
 * picks a key and secret by channel, by locale country or by a weighted draw.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import a.a.a.platform;
import app.util.DeviceUtil;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Host;

/** The install referrer broadcast, and the tracking key by channel, country and weight. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Host.startGame();
        // Marks the game as launched before each test, the state in which the receiver test
        // expects it to send native messages.
        platform.setGameLaunchFinished();
    }

    private void referrer(String referrer) {
        activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit().putString("um_ReferrerChannel", referrer).commit();
    }

    @Test
    public void installReferrerIsStoredOnceSetsTheChannelAndIsReported() throws Exception {
        try (Host.Server tracking = new Host.Server(200, "ok")) {
            // The report URL points at a local server, so the tracking request can be captured and
            // checked.
            ReferrerReceiver.mUrlAddress = tracking.url("/gateway.php");
            Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "pid=adwords_x&c=1");
            new ReferrerReceiver().onReceive(activity, install);

            assertEquals("pid=adwords_x&c=1", ReferrerReceiver.getReferrerChannel(activity));
            // The channel is the pid value cut at its first underscore: "pid=adwords_x&c=1" gives
            // "adwords", which is also stored as ReturnChannel.
            assertEquals("adwords", UmConfig.getChannel());
            assertEquals("adwords", DeviceUtil.getStoredString("ReturnChannel"));
            assertTrue(NativeGame.calls.contains("platform.nativeSendMessage2Cpp(resetSendDay, )"));
            assertTrue(NativeGame.calls.contains("platform.nativeSendMessage2Cpp(handSendRequest, )"));
            // The report arrives asynchronously, so the test waits for the server to record it
            // before checking its path and act=104 query.
            Host.await(() -> !tracking.requests.isEmpty());
            assertTrue(tracking.requests.get(0), tracking.requests.get(0).startsWith("/gateway.php?act=104&data=["));

            // A second broadcast with a different referrer leaves the first stored value in place.
            new ReferrerReceiver().onReceive(activity, install.putExtra("referrer", "pid=fb-later"));
            assertEquals("pid=adwords_x&c=1", ReferrerReceiver.getReferrerChannel(activity));
        }
    }

    @Test
    public void pidOfTrackReadsEachReferrerForm() {
        // Each row pairs a stored referrer with the pid expected from it. A value stops at "_" but
        // keeps "-", so "fb-campaign_9" gives "fb-campaign". Without a pid, utm_source is used.
        // mat_click_id and adsplayload come back as their own names, "campaigntype=a&network=g"
        // returns its first pair whole, and a pcampaignid value yields the part after "|". An
        // empty pid falls through to utm_source, while a bare "pid" gives an empty result.
        String[][] forms = {
                {"pid=adwords_x&c=1", "adwords"},
                {"https://a.example/?pid=fb-campaign_9", "fb-campaign"},
                {"utm_source=google-play&utm_medium=organic", "google-play"},
                {"x=1&mat_click_id=42", "mat_click_id"},
                {"adsplayload=CAE12", "adsplayload"},
                {"campaigntype=a&network=g", "campaigntype=a"},
                {"gclid=1&pcampaignid=inline|youtubeads", "youtubeads"},
                {"utm_medium=none", ""},
                {"pid=&utm_source=g&x", "g"},
                {"c=1&pid", ""}};
        for (String[] form : forms) {
            referrer(form[0]);
            assertEquals(form[0], form[1], ReferrerReceiver.pidOfTrack(activity));
        }
        referrer("pid=fb-x");
        // isAdwordsFbRef accepts pid=fb-x, which is not an offer wall, while pid=tapjoy is one.
        assertTrue(ReferrerReceiver.isAdwordsFbRef(activity));
        assertFalse(ReferrerReceiver.isOfferWallRef(activity));
        referrer("pid=tapjoy");
        assertTrue(ReferrerReceiver.isOfferWallRef(activity));
    }

    @Test
    public void trackingKeyComesFromTheChannelOrCountryElseTheDefaultEntry() {
        // Names the preferences that the loaders store the chosen key and secret under, which the
        // assertions read back.
        UmConfig.appKeyPref = "keyPref";
        UmConfig.appSecretPref = "secretPref";
        referrer("pid=adwords_1");
        // Channel "adwords" has its own entry; an unlisted channel gets the default entry.
        UmConfig.loadConfigByChannel();
        assertEquals("adwords_app_key", UmConfig.appKey);
        assertEquals("adwords_app_secret", DeviceUtil.getPreference(activity, "Cocos2dxPrefsFiles", "secretPref"));
        referrer("pid=unlisted_1");
        UmConfig.loadConfigByChannel();
        assertEquals("default_app_key", UmConfig.appKey);

        // The country follows the JVM default locale: US has its own entry, and Germany falls back
        // to the default secret. The locale is set back to US at the end because the default is
        // shared across tests.
        Locale.setDefault(Locale.US);
        UmConfig.loadConfigByCountry();
        assertEquals("us_app_key", UmConfig.appKey);
        Locale.setDefault(Locale.GERMANY);
        UmConfig.loadConfigByCountry();
        assertEquals("default_app_secret", UmConfig.appSecret);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void weightedPickDrawsEveryWeightedKeyWithItsOwnSecret() {
        UmConfig.appKeyPref = "keyPref";
        Set<String> drawn = new HashSet<>();
        // Sixty-four draws make both weighted keys very likely to come up. Each draw must pair a
        // key with the secret of the same name, so "adwords_app_key" goes with
        // "adwords_app_secret".
        for (int i = 0; i < 64; i++) {
            UmConfig.loadWeightedConfig();
            assertEquals(UmConfig.appKey.replace("key", "secret"), UmConfig.appSecret);
            drawn.add(DeviceUtil.getPreference(activity, "Cocos2dxPrefsFiles", "keyPref"));
        }
        // Two distinct stored keys across all the draws.
        assertEquals(2, drawn.size());
    }
}
