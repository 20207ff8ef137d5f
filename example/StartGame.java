import com.android.billingclient.api.PlayStoreStandIn;
import com.belvalix.iap.IAPJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renreno.puzzlelegend.AppActivity;

import a.a.a.platform;
import app.country.ChannelInfo;

import org.cocos2dx.lib.NativeGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.Host;

/**
 * Starts the app in the Android host (Robolectric) and plays the native game's part after launch,
 * then prints every native callback the game received. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() throws Exception {
        try (Host.Server countryService = new Host.Server(200, "{\"countryCode\":\"US\",\"country\":\"US\"}")) {
            // The host's part: the country lookup asks this machine, Google Play lists one product,
            // and Play services knows an advertising id.
            ChannelInfo.countryApis = new String[][]{{countryService.url("/json"), "countryCode"}, {countryService.url("/json"), "country"}};
            PlayStoreStandIn.addProduct("{productId:'coins_100', type:'inapp', title:'100 Coins', description:'A bag of coins', price:'$0.99'}");
            AdvertisingIdClient.advertisingId = "38400000-8cf0-11bd-b23e-10b96e40000d";

            // setup() takes the activity through create, start and resume, so the launch code has
            // run before the native calls below.
            ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
            System.out.println("Started " + app.get().getLocalClassName() + " (" + app.get().getPackageName() + ")");

            // The native game's part, as it calls the Java side after launch.
            platform.setGameLaunchFinished();
            platform.requestDeviceId();
            AdUtils.initPlatformAdpters(0, "admob-app-id");
            AdUtils.init("interstitial-unit", "interstitial", 100);
            AdUtils.preload("interstitial");
            // Waits for the load callback so the show below has an ad to display.
            Host.await(() -> !NativeGame.callsTo("AdJniHelper.nativeOnAdLoaded").isEmpty());
            AdUtils.show("interstitial");
            IAPJniHelper.loadIAPConfig("{enable:true, products:{coins_100:{}}}");
            System.out.println("Product: " + IAPJniHelper.getProductInfoJsonString("coins_100"));
            IAPJniHelper.purchase("coins_100");
            platform.SendGoogleAnalyticsEventLog(3, "{user_id:'player-1', level:'1'}");
            // Both the close and the ad-map callback must arrive before the activity is torn down.
            Host.await(() -> !NativeGame.callsTo("AdJniHelper.nativeOnAdClosed").isEmpty()
                    && !NativeGame.callsTo("platform.nativeBulldogRequesInterstitialAdMapCallback").isEmpty());

            // Pause, stop and destroy run in the order Android itself uses.
            app.pause().stop().destroy();
            System.out.println("Native callbacks received:");
            for (String call : NativeGame.calls) {
                System.out.println("  " + call);
            }
        }
    }
}
