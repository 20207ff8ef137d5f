/*
 * Checks how the country, network and channel code reports to the game, with local Host.Server
 * endpoints listed in ChannelInfo.countryApis as the country services. setUp clears the stored
 * country and marks the launch finished, so lookups run and engine messages reach
 * NativeGame.calls. Country results and the channel and Google id values are kept in stored
 * strings that later calls read back.
 */
package app.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import a.a.a.platform;
import app.util.DeviceUtil;

import java.util.Arrays;

import org.cocos2dx.lib.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Host;

/** The country lookup, network changes, and the channel kept only when it changes. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Host.startGame();
        // An empty stored country makes CountryResolver do a lookup.
        DeviceUtil.putStoredString("returnCountry", "");
        // Without this, SendMessage2Cpp messages would be dropped before reaching NativeGame.
        platform.setGameLaunchFinished();
    }

    @Test
    public void countryIsLookedUpOnceFromTheConfiguredServices() throws Exception {
        try (Host.Server first = new Host.Server(200, "{\"countryCode\":\"DE\"}");
             Host.Server second = new Host.Server(200, "{\"country\":\"DE\"}")) {
            // Each entry pairs a service URL with the JSON field that holds the country code.
            ChannelInfo.countryApis = new String[][]{{first.url("/json"), "countryCode"}, {second.url("/json"), "country"}};
            new CountryResolver().run();
            assertEquals("DE", platform.getCountryCode());
            // Only one request is made across both services: the lookup stops at the first answer
            // with the field.
            assertEquals(1, first.requests.size() + second.requests.size());

            // A stored country stops a second run from making any request.
            new CountryResolver().run();
            assertEquals(1, first.requests.size() + second.requests.size());
        }
    }

    @Test
    public void failedLookupsStoreUnknownAndFallBackToTheLocale() throws Exception {
        try (Host.Server broken = new Host.Server(500, "{}");
             Host.Server fieldless = new Host.Server(200, "{\"city\":\"Berlin\"}")) {
            ChannelInfo.countryApis = new String[][]{{broken.url("/json"), "countryCode"}, {fieldless.url("/json"), "country"}};
            new CountryResolver().run();
            // A 500 reply and a reply without the field are each tried once; the country is then
            // stored as unknown, and getCountryCode falls back to the locale's US.
            assertEquals("unknown", DeviceUtil.getStoredString("returnCountry"));
            assertEquals(1, broken.requests.size());
            assertEquals(1, fieldless.requests.size());
            assertEquals("US", platform.getCountryCode());
        }
    }

    @Test
    public void networkChangesReachTheGame() {
        new NetworkChangeReceiver().onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver reports asynchronously: 1 while a network is active, and 0 after the active
        // network is set to null.
        Host.await(() -> !NativeGame.calls.isEmpty());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        new NetworkChangeReceiver().onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> NativeGame.calls.size() == 2);
        assertEquals(Arrays.asList("platform.nativeSendMessage2Cpp(NetworkOnChange, 1)",
                "platform.nativeSendMessage2Cpp(NetworkOnChange, 0)"), NativeGame.calls);
    }

    @Test
    public void channelAndGoogleIdAreStoredOnlyWhenTheyChange() {
        ChannelInfo.setChannel("adwords");
        ChannelInfo.setChannel("adwords");
        ChannelInfo.setGoogleId("gid");
        ChannelInfo.setGoogleId("gid");
        ChannelInfo.googleId = ""; // a restart: only the stored id is left
        ChannelInfo.setGoogleId("gid");
        assertEquals("adwords", DeviceUtil.getStoredString("ReturnChannel"));
        assertEquals("gid", DeviceUtil.getStoredString("return_googleId"));
        // Two resetSendDay messages: one for the first channel and one for the first id. The
        // repeats send none, and so does the restart, because the new id is compared with the
        // stored one.
        assertEquals(2, NativeGame.callsTo("platform.nativeSendMessage2Cpp(resetSendDay").size());
        ChannelInfo.requestSend();
        // requestSend asks the game to send, with an empty value.
        assertTrue(NativeGame.calls.contains("platform.nativeSendMessage2Cpp(handSendRequest, )"));
    }
}
