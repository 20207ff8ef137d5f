/*
 * Connects a game's host activity to ad, Facebook, Firebase and channel-tracking helpers through
 * static fields, and passes the activity lifecycle on to them. init must run first. It stores the
 * activity in each helper's static activity field, picks localized update-dialog text, and
 * resolves the app key, secret and tracking channel from the Cocos2dx preferences. It then starts
 * the Facebook SDK. The lifecycle methods, the view tasks and isUpToDate rely on fields that init
 * sets. onStop and onResume toggle ActivityWatcher.inBackground and call the listener that init
 * installs, so each pause and return is reported once per transition.
 */
package app.promo;

import a.a.a.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsHolder;
import app.country.ChannelInfo;
import app.country.CountryResolver;
import app.country.NetworkChangeReceiver;
import app.facebook.AccessTokenChangeTracker;
import app.facebook.FacebookLoginCallback;
import app.facebook.FbEventsHolder;
import app.facebook.ProfileChangeTracker;
import app.facebook.ShareCallback;
import app.fullscreen.ActivityHolder;
import app.fullscreen.FullScreenHelper;
import app.listeners.NoopRunnable;
import app.promo.extra.ExtraSdk;
import app.referrer.ReferrerReceiver;
import app.referrer.UmConfig;
import app.sdk.lifecycle.ActivityStateListener;
import app.sdk.lifecycle.ActivityWatcher;
import app.sdk.lifecycle.UpdateCheck;
import app.util.DeviceUtil;
import app.util.DialogStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.R;

public class SdkManager {

    /**
     * Activity passed to init; startSession and isUpToDate read it, so both rely on init having
     * run.
     */
    public static Activity currentActivity;
    public static List<String> trackedNames = new ArrayList<String>();
    public static List<String> blockedNames = new ArrayList<String>();
    public static List<String> allowedNames = new ArrayList<String>();

    /**
     * Passed to FacebookSdk.sdkInitialize in init. When the SDK reports it is initialized, this
     * turns on automatic event logging and auto init and completes initialization. It then runs
     * readyListener, if one is set, before the AdSourceUtils call.
     */
    public static FacebookSdk.InitializeCallback initCallback = new FacebookSdk.InitializeCallback() {

        @Override
        public void onInitialized() {
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();

            // readyListener starts as null, so this check keeps the callback from throwing when no
            // hook was assigned.
            if (readyListener != null) {
                readyListener.execute();
            }
            AdSourceUtils.callFacebookApi_java();
        }
    };
    /**
     * Optional hook run from initCallback; it has to be assigned before the Facebook SDK finishes
     * initializing, or it is not run for that initialization.
     */
    public static Action readyListener = null;

    /**
     * Runs the update check only when the refresh comes from a login; any other refresh does
     * nothing.
     */
    public static void refresh(boolean fromLogin) {
        if (fromLogin) {
            UpdateCheck.check();
        }
    }

    /**
     * Sets the activity UpdateCheck uses, then runs the check at once against it.
     */
    public static void attachActivity(Activity activity) {
        UpdateCheck.activity = activity;
        UpdateCheck.check();
    }

    /**
     * The token and profile trackers exist only after init's Facebook block has run, which
     * isEnabled signals; without this guard they would still be null here.
     */
    public static void onDestroy() {
        AdUtils.onDestroy();
        if (FbEventsHolder.isEnabled) {
            FbEventsHolder.tokenTracker.stopTracking();
            FbEventsHolder.profileTracker.stopTracking();
        }
    }

    /**
     * Facebook deactivation happens only once init has enabled the SDK, while
     * ChannelInfo.requestSend runs on every pause.
     */
    public static void onPause() {
        AdUtils.onPause();

        if (FbEventsHolder.isEnabled) {
            AppEventsLogger.deactivateApp(FbEventsHolder.activity);
        }

        ChannelInfo.requestSend();
    }

    public static void onResume() {
        AdUtils.onResume();

        // A resume counts as a return from the background only when the resumed activity is the
        // top one and onStop had set inBackground. Clearing the flag before calling backToActive
        // keeps one return from being reported twice.
        String curActivity = ActivityWatcher.activity.getComponentName().getClassName();
        String topActivity = ActivityWatcher.getTopActivityName(ActivityWatcher.activity.getApplicationContext());
        if (curActivity.equals(topActivity)) {
            if (ActivityWatcher.inBackground) {
                ActivityWatcher.inBackground = false;
                ActivityWatcher.listener.backToActive();
            }
        }

        // If init has not yet enabled Facebook, the activation is remembered in pendingActivate so
        // init can apply it later.
        if (!FbEventsHolder.isEnabled) {
            FbEventsHolder.pendingActivate = true;
        } else {
            AppEventsLogger.activateApp(FbEventsHolder.activity);
        }

        // Reapplies the stored channel and resends the device id on every resume, not only the
        // first.
        ChannelInfo.setChannel(UmConfig.getChannel());
        PromoManager.sendDeviceId();
    }

    public static void onStart() {
        AdUtils.onStart();
    }

    public static void onStop() {
        AdUtils.onStop();

        String topActivity = ActivityWatcher.getTopActivityName(ActivityWatcher.activity.getApplicationContext());
        // an ad screen on top does not count as going to the background
        if (!topActivity.equals("com.facebook.ads.AudienceNetworkActivity") &&
                !topActivity.equals("com.facebook.ads.InterstitialAdActivity") &&
                !topActivity.equals("com.google.android.gms.ads.AdActivity") &&
                !topActivity.equals("com.chartboost.sdk.CBImpressionActivity") &&
                !topActivity.equals("com.unity3d.ads.adunit.AdUnitActivity")) {

            // Setting the flag here is what lets onResume treat the next resume of the top
            // activity as a return and call backToActive.
            ActivityWatcher.inBackground = true;
            // The listener installed by init answers this by recording a new start time through
            // PromoManager.
            ActivityWatcher.listener.inactive();
        }
    }

    /**
     * View changes must run on the UI thread. FullScreenHelper.activity is set in init, so these must
     * not be called before it. This build shows no view of its own, so the tasks do nothing.
     */
    public static void postShowViewTask() {
        FullScreenHelper.activity.runOnUiThread(NoopRunnable.instance);
    }

    public static void postHideViewTask() {
        FullScreenHelper.activity.runOnUiThread(NoopRunnable.instance);
    }

    public static void releaseResources() {
        FullScreenHelper.release();
    }

    /**
     * Shows the update dialog on the activity stored by init.
     */
    public static void startSession() {
        PromoManager.showUpdateDialog(currentActivity);
    }

    public static void onMessage(String msg) {
    }

    /**
     * Must run before the other methods here, since it fills the static activity fields they read.
     * The steps run in this order: ad helpers, localized text, the platform and extra SDKs, key
     * and channel config, stored friend names, Facebook, channel tracking, the activity listener
     * and Firebase.
     */
    public static void init(Activity activity) {
        AdUtils.setActivity(activity);
        AdSourceUtils.init(activity);

        final Handler handler = new Handler();

        currentActivity = activity;
        DeviceUtil.context = currentActivity;

        // Only the language code is compared, so region variants such as zh_TW and zh_CN share one
        // text set. English and any unlisted language leave DialogStrings unchanged.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("en")) {
            if (language.equals("zh")) {
                // Only the Chinese branch sets title as well; the other languages leave it as it
                // was.
                DialogStrings.title = "提示";
                DialogStrings.prompt = "提示";
                DialogStrings.message = "新版本可用，请升级！";
                DialogStrings.buttonText = "确定";
                DialogStrings.detailMessage = "新版本更精彩，请更新!";

            } else if (language.equals("fr")) {
                DialogStrings.prompt = "Prompt";
                DialogStrings.message = "Nouvelle version disponible, S'il vous plaît Upgrade!";
                DialogStrings.buttonText = "D'ACCORD";
                DialogStrings.detailMessage = "La nouvelle version est plus excitant, s'il vous plaît mettre à jour!";

            } else if (language.equals("it")) {
                DialogStrings.prompt = "Richiesta";
                DialogStrings.message = "Nuova versione disponibile, aggiornare!";
                DialogStrings.buttonText = "OK";
                DialogStrings.detailMessage = "La nuova versione è più emozionante, si prega di aggiornare!";

            } else if (language.equals("de")) {
                DialogStrings.prompt = "prompt";
                DialogStrings.message = "Neue Version verfügbar ist, führen Sie ein Upgrade!";
                DialogStrings.buttonText = "OK";
                DialogStrings.detailMessage = "Die neue Version ist noch spannender, bitte aktualisieren!";

            } else if (language.equals("es")) {
                DialogStrings.prompt = "Preguntar";
                DialogStrings.message = "Nueva versión disponible, por favor, actualice!";
                DialogStrings.buttonText = "OK";
                DialogStrings.detailMessage = "La nueva versión es más emocionante, por favor, actualice!";

            } else if (language.equals("ru")) {
                DialogStrings.prompt = "подсказка";
                DialogStrings.message = "Новая версия доступна, пожалуйста, обновите!";
                DialogStrings.buttonText = "ХОРОШО";
                DialogStrings.detailMessage = "Новая версия является более захватывающим, пожалуйста, обновите!";

            } else if (language.equals("ko")) {
                DialogStrings.prompt = "신속한";
                DialogStrings.message = "새 버전을 사용할 수, 업그레이드하세요!";
                DialogStrings.buttonText = "그래";
                DialogStrings.detailMessage = "새 버전이 더 흥분, 업데이트하십시오!";

            } else if (language.equals("ja")) {
                DialogStrings.prompt = "プロンプト";
                DialogStrings.message = "新バージョン利用できる、アップグレードしてください！";
                DialogStrings.buttonText = "OK";
                DialogStrings.detailMessage = "新しいバージョンは、よりエキサイティングで、更新してください！";

            } else if (language.equals("pt")) {
                DialogStrings.prompt = "Prompt";
                DialogStrings.message = "Nova versão disponível, por favor, atualize!";
                DialogStrings.buttonText = "ESTÁ BEM";
                DialogStrings.detailMessage = "A nova versão é mais emocionante, por favor atualize!";

            } else if (language.equals("th")) {
                DialogStrings.prompt = "พร้อมรับคำ";
                DialogStrings.message = "รุ่นใหม่ที่สามารถใช้ได้กรุณาอัพเกรด!";
                DialogStrings.buttonText = "ตกลง";
                DialogStrings.detailMessage = "รุ่นใหม่เป็นที่น่าตื่นเต้นมากขึ้นโปรดอัปเดต!";

            } else if (language.equals("hi")) {
                DialogStrings.prompt = "शीघ्र";
                DialogStrings.message = "नया संस्करण उपलब्ध है, अपग्रेड करें!";
                DialogStrings.buttonText = "ठीक";
                DialogStrings.detailMessage = "नए संस्करण को और अधिक रोमांचक है, अपडेट कर लें!";

            } else if (language.equals("ms")) {
                DialogStrings.prompt = "prompt";
                DialogStrings.message = "Versi baru boleh didapati, sila upgrade!";
                DialogStrings.buttonText = "OKAY";
                DialogStrings.detailMessage = "Versi baru yang lebih menarik, sila kemas kini!";

            } else if (language.equals("id")) {
                DialogStrings.prompt = "cepat";
                DialogStrings.message = "Versi baru yang tersedia, silahkan upgrade!";
                DialogStrings.buttonText = "OKE";
                DialogStrings.detailMessage = "Versi baru yang lebih menarik, perbarui!";

            } else if (language.equals("vi")) {
                DialogStrings.prompt = "nhanh chóng";
                DialogStrings.message = "Phiên bản mới có sẵn, hãy nâng cấp!";
                DialogStrings.buttonText = "ĐƯỢC";
                DialogStrings.detailMessage = "Các phiên bản mới là thú vị hơn, vui lòng cập nhật!";

            } else if (language.equals("tl")) {
                DialogStrings.prompt = "Paalala";
                DialogStrings.message = "May bagong bersyon, mangyaring mag-upgrade!";
                DialogStrings.buttonText = "OK";
                DialogStrings.detailMessage = "Ang bagong bersyon ay mas kapana-panabik, mangyaring i-update!";
            }
        }

        platform.init(currentActivity);
        ExtraSdk.init(currentActivity);

        ActivityHolder.activity = currentActivity;
        ActivityWatcher.activity = currentActivity;
        UpdateCheck.activity = currentActivity;

        UmConfig.activity = currentActivity;
        // CurAppKey holds the name of the preference that stores the key; when it is unset, the
        // default name is used. The secret goes through the same two-step lookup.
        UmConfig.appKeyPref = DeviceUtil.getPreference(UmConfig.activity, "Cocos2dxPrefsFiles", "CurAppKey");
        if (UmConfig.appKeyPref.equals("")) {
            UmConfig.appKeyPref = "um_appKey(new)";
        }
        UmConfig.appSecretPref = DeviceUtil.getPreference(UmConfig.activity, "Cocos2dxPrefsFiles", "CurAppSecret");
        if (UmConfig.appSecretPref.equals("")) {
            UmConfig.appSecretPref = "um_appSecret(new)";
        }

        // Reads the actual key and secret under the preference names chosen above.
        UmConfig.appKey = DeviceUtil.getPreference(UmConfig.activity, "Cocos2dxPrefsFiles", UmConfig.appKeyPref);
        UmConfig.appSecret = DeviceUtil.getPreference(UmConfig.activity, "Cocos2dxPrefsFiles", UmConfig.appSecretPref);

        // Only when no key is stored does the um_type string resource choose how the config is
        // loaded. An unrecognized type loads nothing, and any exception, such as a missing
        // resource, is swallowed so init carries on.
        if (UmConfig.appKey.equals("")) {
            try {
                String umType = UmConfig.activity.getResources().getString(R.string.um_type);
                if (umType.equals("country")) {
                    UmConfig.loadConfigByCountry();
                } else if (umType.equals("weight")) {
                    UmConfig.loadWeightedConfig();
                } else if (umType.equals("channel")) {
                    UmConfig.loadConfigByChannel();
                }
            } catch (Exception ex) {}
        }

        // The tracker id is picked in this order: the stored track id, then the referrer's pid,
        // then the literal "Other" when both are empty.
        String trackId = UmConfig.getChannel();
        if (trackId.equals("")) {
            String referrerPid = ReferrerReceiver.pidOfTrack(UmConfig.activity);
            if (referrerPid.equals("")) {
                UmConfig.setChannel(UmConfig.appKey, "Other");
            } else {
                UmConfig.setChannel(UmConfig.appKey, referrerPid);

            }
        } else {
            UmConfig.setChannel(UmConfig.appKey, trackId);
        }

        FbEventsHolder.activity = currentActivity;

        // Friend names are stored as a single string joined by '&' under this preference key.
        final String AppNameOfNotify = "UserFrindNameList";
        SharedPreferences setting = FbEventsHolder.activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);

        String storedFriends = "";
        // Starts as one empty entry, so when nothing is stored every slot below falls back to the
        // placeholder.
        String[] knownFriends = {""};

        storedFriends = setting.getString(AppNameOfNotify, "");
        if (!storedFriends.equals("")) {
            knownFriends = storedFriends.split("&");
        }

        // Fills exactly five slots. For example, stored "x&&y" splits to x, empty, y, giving x,
        // ???, y, ???, ???. Names past the fifth are ignored.
        for (int i = 0; i < 5; i++) {
            if (i < knownFriends.length && !knownFriends[i].equals("")) {
                FbEventsHolder.friendNames[i] = knownFriends[i];
            } else {
                FbEventsHolder.friendNames[i] = "???";
            }
        }

        //region Fb
        if (!FbEventsHolder.isEnabled) {

            FacebookSdk.sdkInitialize(FbEventsHolder.activity.getApplicationContext(), initCallback);
            FbEventsHolder.isEnabled = true;
            FbEventsHolder.logger = AppEventsLogger.newLogger(FbEventsHolder.activity);
            // One CallbackManager is shared by the login and share callbacks; onActivityResult
            // forwards activity results to it.
            FbEventsHolder.callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(FbEventsHolder.callbackManager, new FacebookLoginCallback());

            FbEventsHolder.tokenTracker = new AccessTokenChangeTracker();
            FbEventsHolder.accessToken = AccessToken.getCurrentAccessToken();
            FbEventsHolder.profileTracker = new ProfileChangeTracker();
            FbEventsHolder.shareDialog = new ShareDialog(FbEventsHolder.activity);
            FbEventsHolder.shareDialog.registerCallback(FbEventsHolder.callbackManager, new ShareCallback());

            // Applies an activation that onResume deferred because it ran before this block.
            if (FbEventsHolder.pendingActivate) {
                if (!FbEventsHolder.isEnabled) {
                    FbEventsHolder.pendingActivate = true;
                } else {
                    AppEventsLogger.activateApp(FbEventsHolder.activity);
                }
            }
        }
        //endregion

        ChannelInfo.trackingEnabled = true;
        // ChannelInfo's context is the activity, and the network receiver below is registered on
        // it.
        ChannelInfo.context = currentActivity;
        // The country lookup thread is started on every call to init. A new network receiver is
        // also registered each time, with no matching unregister in this class.
        new Thread(new CountryResolver()).start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ChannelInfo.context.registerReceiver(new NetworkChangeReceiver(), filter);

        FullScreenHelper.activity = currentActivity;

        // onStop and onResume call this listener, so they rely on init having installed it.
        ActivityWatcher.listener = new ActivityStateListener() {

            @Override
            public void backToActive() {
                if (PromoManager.startTime != -1L) {
                    DeviceUtil.getCurrentTime();
                }
            }

            @Override
            public void inactive() {
                // Going inactive records a fresh start time through PromoManager.
                PromoManager.initStartTime();
            }
        };
        PromoManager.initUserState();

        // The Firebase instance is stored before enabled is turned on.
        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(currentActivity);
        AnalyticsHolder.enabled = true;
        AnalyticsHolder.activity = currentActivity;
    }

    /**
     * Debug mode also sets the Facebook SDK's debug flag. App-event logging is added only when
     * turning debug on and is not removed when turning it off; ChannelInfo is refreshed in both
     * cases.
     */
    public static void setDebugMode(boolean mode) {
        DeviceUtil.debug = mode;
        FacebookSdk.setIsDebugEnabled(mode);
        if (mode) {
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        ChannelInfo.refresh();
    }

    /**
     * Leaves it to the ad layer to decide whether the back press was handled, and returns that
     * answer to the caller.
     */
    public static boolean onBackPressed() {
        return AdUtils.onBackPressed();
    }

    /**
     * Returns false only when the remote GameVersion is a number greater than the installed
     * version code and the network is up, so the store can be reached. A missing or non-numeric
     * parameter counts as up to date.
     */
    public static boolean isUpToDate() {
        try {
            String gameversion = PromoManager.getAdParameter("GameVersion");
            // Example: GameVersion "12" with installed version code 10 and a network returns
            // false, while "abc" throws NumberFormatException and falls through to true.
            int cloudversion = Integer.parseInt(gameversion);
            int versioncode = ReferrerReceiver.getVersionCode(currentActivity);
            if (versioncode < cloudversion) {
                if (DeviceUtil.isNetworkAvailable(currentActivity)) {
                    return false;
                }
            }
        } catch (Exception ex) { }
        return true;
    }

    /**
     * Forwards results to the Facebook callback manager only once init has created it. It still
     * reports every result as not consumed, so the caller goes on handling it.
     */
    public static boolean onActivityResult(int request, int result, Intent data) {
        if (FbEventsHolder.isEnabled) {
            FbEventsHolder.callbackManager.onActivityResult(request, result, data);
        }

        return false;//not consumed
    }

    public static void placeholder() {
    }
}
