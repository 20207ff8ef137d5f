/*
 * Static helpers for a Cocos2d-x game that cover preference storage, AES-plus-Base64 encoding,
 * device, locale and orientation queries, a shared device id, an update dialog, and analytics and
 * Facebook app events, plus native declarations that carry results and messages back to native
 * code. All state is static and shared: init must store the activity in mActivity before any
 * method that uses it, and DeviceUtil.context must be ready before the preference accessors run.
 * Messages to native code are dropped until setGameLaunchFinished is called.
 * SendGoogleAnalyticsEventLog turns an integer code from ANALYTICS_STAT_TYPE_EnumClass and a JSON
 * parameter string into one logged event. The Facebook senders each build fixed event names and
 * parameter bundles and log them through FbEventsHolder.logger.
 */
package a.a.a;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.facebook.appevents.AppEventsConstants;

import app.facebook.FbEventsHolder;
import app.promo.PromoManager;

import app.analytics.AnalyticsHolder;
import app.country.ChannelInfo;
import app.promo.SdkManager;
import app.referrer.ReferrerReceiver;
import app.util.AesCipher;
import app.util.Base64Encoder;
import app.util.DialogStrings;
import app.util.DeviceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class platform {

    //region definition
    public static Activity mActivity;
    /**
     * Created lazily by the first getStringForAES call and reused afterwards, so every later
     * encryption takes its key and IV specs from this one instance. init is the only method shown
     * that sets mActivity, which is declared just above and is dereferenced by most methods below.
     */
    public static AesCipher mAes;

    /**
     * Stays false until setGameLaunchFinished sets it, and nothing shown sets it back to false.
     * While it is false, SendMessage2Cpp discards messages instead of queuing them.
     */
    public static boolean mIsGameLaunchFinished = false;
    //用户在禁用权限后就不弹窗了
    public static final String SP_KEY_UserPermission_WriteExternalStorage = "diu_did_up_293";

    /**
     * One-shot guard for forceUpdateGame. It is set to true before the launch attempt and is never
     * cleared here, so only the first call in a process tries the launch, even if that attempt
     * throws.
     */
    public static boolean isForceUpdateGame = false;

    /**
     * Holds the same file name that the int, long and bool accessors below pass as a literal. They
     * do not read this field, so editing it alone does not change where those accessors store
     * their values.
     */
    public static String settingName = "Cocos2dxPrefsFiles";

    //endregion


    //region EventLog
    public static void SendMessage2Cpp(String messageId, String subMessageId) {
        // A message sent before setGameLaunchFinished is lost, not delayed. Once the flag is set,
        // the native call is posted with Cocos2dxHelper.runOnGLThread instead of running on the
        // caller's thread, and both strings are captured by the Runnable.
        if (mIsGameLaunchFinished) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeSendMessage2Cpp(messageId, subMessageId);
                }
            });
        }
    }
    //endregion

    //region Analytics
    public static void SetGoogleAnalyticsUserID(String userId) {
        // Does nothing while analytics is disabled. An empty id is ignored, so whatever user id
        // was set before stays in effect. A non-empty id is kept in AnalyticsHolder.userId and
        // also passed to the analytics instance.
        if (AnalyticsHolder.enabled)
        {
            if (!userId.isEmpty())
            {
                AnalyticsHolder.userId = userId;
                AnalyticsHolder.firebaseAnalytics.setUserId(userId);
            }
        }
    }

    /**
     * Maps eventType to an event name, parses params as JSON and logs exactly one event, but only
     * when the JSON has a user_id key; otherwise nothing is sent. For example, eventType 3 with
     * {"user_id":"u1","lvl":2} logs ANA_kLevelStart with user_id as a string and lvl as an int. A
     * malformed params string or a missing required number raises JSONException, which is printed,
     * and the event is dropped.
     */
    public static void SendGoogleAnalyticsEventLog(int eventType, String params) {
        if(!AnalyticsHolder.enabled)
            return;
        try {
            // Codes missing from the switch, such as 13, keep this name and are still logged as
            // ANA_kUnknown when user_id is present.
            String eventStat = "ANA_kUnknown";
            // The case labels are the constants of ANALYTICS_STAT_TYPE_EnumClass, so callers must
            // send exactly those integer values. Each resulting name is the constant's name with
            // ANA_ in front.
            switch (eventType)
            {
                case ANALYTICS_STAT_TYPE_EnumClass.kRegistUser:             eventStat = "ANA_kRegistUser"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kUpdateCountry:             eventStat = "ANA_kUpdateCountry"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kLevelStart:             eventStat = "ANA_kLevelStart"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kLevelEnd:             eventStat = "ANA_kLevelEnd"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAdShow:             eventStat = "ANA_kAdShow"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAdClick:             eventStat = "ANA_kAdClick"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAdSourceGot:             eventStat = "ANA_kAdSourceGot"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAdShouldShow:             eventStat = "ANA_kAdShouldShow"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAppOnResume:             eventStat = "ANA_kAppOnResume"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAppOnPause:             eventStat = "ANA_kAppOnPause"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kGotIP:             eventStat = "ANA_kGotIP"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kUpdateUser:             eventStat = "ANA_kUpdateUser"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kInternalAdConfig:             eventStat = "ANA_kInternalAdConfig"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kInternalAdDownload:             eventStat = "ANA_kInternalAdDownload"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kMapIconShow:             eventStat = "ANA_kMapIconShow"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kLevelOverIconTableShow:             eventStat = "ANA_kLevelOverIconTableShow"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kInternalAdInterstitialShow:             eventStat = "ANA_kInternalAdInterstitialShow"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kCustomEvent:             eventStat = "ANA_kCustomEvent"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kAdShouldShowNetOk:             eventStat = "ANA_kAdShouldShowNetOk"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kUnityEventTest:             eventStat = "ANA_kUnityEventTest"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kOnFacebookBannerBid:             eventStat = "ANA_kOnFacebookBannerBid"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kOnBannerShowOrRefresh:             eventStat = "ANA_kOnBannerShowOrRefresh"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kGotUserIDFA:             eventStat = "ANA_kGotUserIDFA"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_Purchase:             eventStat = "ANA_kRedGeneralEvent_Purchase"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_LV:             eventStat = "ANA_kRedGeneralEvent_LV"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_MV:             eventStat = "ANA_kRedGeneralEvent_MV"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_HV:             eventStat = "ANA_kRedGeneralEvent_HV"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_LP:             eventStat = "ANA_kRedGeneralEvent_LP"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_HP:             eventStat = "ANA_kRedGeneralEvent_HP"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_BaseValue:             eventStat = "ANA_kRedGeneralEvent_BaseValue"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_5Mins:             eventStat = "ANA_kRedGeneralEvent_5Mins"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_God:             eventStat = "ANA_kRedGeneralEvent_God"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_AdWorth01:             eventStat = "ANA_kRedGeneralEvent_AdWorth01"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kRedGeneralEvent_AdWorth001:             eventStat = "ANA_kRedGeneralEvent_AdWorth001"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kGetReward:             eventStat = "ANA_kGetReward"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kInitPurchase:             eventStat = "ANA_kInitPurchase"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kInAppPurchase:             eventStat = "ANA_kInAppPurchase"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kConsume:             eventStat = "ANA_kConsume"; break;
                case ANALYTICS_STAT_TYPE_EnumClass.kPaymentAction:             eventStat = "ANA_kPaymentAction"; break;
                default:
                    break;
            }

            // Parsing happens only after the name lookup, so a bad JSON string fails here, and the
            // catch at the end swallows the failure.
            JSONObject json = new JSONObject(params);
            if (json.has("user_id")) {
                Bundle googleBundle = new Bundle();
                // A custom event takes its name and some of its parameters from the JSON itself,
                // instead of copying every key as the other branch does.
                if (eventStat.equals("ANA_kCustomEvent"))
                {
                    // Keys are visited in the JSON object's own iteration order. Bundle puts
                    // replace existing entries, so a later key with the same name, for instance
                    // one inside args, overwrites an earlier one.
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // The event name becomes ANA_kce_ followed by this value, so
                        // {"redctm_event_name":"win"} gives ANA_kce_win. Without this key the
                        // event keeps the name ANA_kCustomEvent. The raw value is also kept in the
                        // bundle.
                        if (key.equals("redctm_event_name"))
                        {
                            String realStat = json.getString("redctm_event_name");
                            eventStat = "ANA_kce_" + realStat;
                            googleBundle.putString("redctm_event_name", realStat);
                            continue;
                        }
                        // The args object is flattened into the top-level bundle, but only when it
                        // contains redctm_firstver; otherwise its contents are skipped, and args
                        // itself is never copied as a string. If args is not a JSON object,
                        // getJSONObject throws and the whole event is dropped.
                        if (key.equals("args"))
                        {
                            JSONObject argsJson = json.getJSONObject("args");
                            if (argsJson.has("redctm_firstver"))
                            {
                                Iterator<String> argsKeys = argsJson.keys();
                                while (argsKeys.hasNext()) {
                                    String argsKey = argsKeys.next();

                                    Object obj = argsJson.get(argsKey);
                                    // Integer values are stored with putInt, Long values with
                                    // putLong, Double values as float, and anything else,
                                    // including nested objects, arrays and booleans, as its
                                    // string form.
                                    if (obj instanceof Integer)
                                    {
                                        googleBundle.putInt(argsKey, argsJson.getInt(argsKey));
                                    }
                                    else if (obj instanceof Long) {
                                        googleBundle.putLong(argsKey, argsJson.getLong(argsKey));
                                    }
                                    else if(obj instanceof Double) {
                                        googleBundle.putFloat(argsKey, (float)argsJson.getDouble(argsKey) );
                                    }
                                    else
                                    {
                                        String v = argsJson.getString(argsKey);
                                        googleBundle.putString(argsKey, v);
                                    }
                                }
                            }
                            continue;
                        }
                        // Every other top-level key, user_id included, is copied with the same
                        // type mapping that is used for args.
                        Object obj = json.get(key);
                        if (obj instanceof Integer)
                        {
                            googleBundle.putInt(key, json.getInt(key));
                        }
                        else if (obj instanceof Long) {
                            googleBundle.putLong(key, json.getLong(key));
                        }
                        else if(obj instanceof Double) {
                            googleBundle.putFloat(key, (float) json.getDouble(key));
                        }
                        else {
                            String v = json.getString(key);
                            googleBundle.putString(key, v);
                        }
                    }
                }
                else {
                    // A purchase event is renamed to purchase and carries a double value read from
                    // red_ad_purchase, plus the currency USD. A missing or non-numeric
                    // red_ad_purchase throws JSONException, and the event is dropped.
                    if (eventStat.equals("ANA_kRedGeneralEvent_Purchase"))
                    {
                        eventStat = "purchase";

                        double vp = json.getDouble("red_ad_purchase");
                        googleBundle.putDouble("value",vp);
                        googleBundle.putString("currency","USD");
                    }
                    else if (eventStat.equals("ANA_kRedGeneralEvent_BaseValue"))
                    {
                        // A base value event carries a fixed value of 0.005 USD, whatever params
                        // holds.
                        double vp = 0.005;
                        googleBundle.putDouble("value",vp);
                        googleBundle.putString("currency","USD");
                    }
                    else if(eventStat.equals("ANA_kRedGeneralEvent_AdWorth01") || eventStat.equals("ANA_kRedGeneralEvent_AdWorth001"))
                    {
                        // Both ad worth codes keep their ANA_ names but, like purchase, take their
                        // value from red_ad_purchase, so they also fail without it.
                        double vp = json.getDouble("red_ad_purchase");
                        googleBundle.putDouble("value",vp);
                        googleBundle.putString("currency","USD");
                    }

                    // This copy runs after value and currency are set, so a params key named value
                    // or currency replaces them. red_ad_purchase is also copied again here under
                    // its own name, as a float.
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object obj = json.get(key);
                        // A JSON number such as 7 arrives as Integer, 5000000000 as Long and 2.5
                        // as Double, which putFloat then narrows. Booleans, objects and arrays are
                        // stored through getString as their text.
                        if (obj instanceof Integer)
                        {
                            googleBundle.putInt(key, json.getInt(key));
                        }
                        else if (obj instanceof Long) {
                            googleBundle.putLong(key, json.getLong(key));
                        }
                        else if(obj instanceof Double) {
                            googleBundle.putFloat(key, (float) json.getDouble(key));
                        }
                        else
                        {
                            String v = json.getString(key);
                            googleBundle.putString(key, v);
                        }
                    }
                }
                // Logged on the caller's thread. Both branches arrive here with the event name,
                // which may have been renamed.
                AnalyticsHolder.firebaseAnalytics.logEvent(eventStat, googleBundle);
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Setting

    public static void setIntForKey(String key, int value) {
        // Opens the preference file in mode 0, the private mode, on every call. commit writes the
        // change before it returns, on the calling thread.
        SharedPreferences.Editor editor = DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntForKey(String key) {
        // A missing key reads as 0. A key stored with a different type makes SharedPreferences
        // throw ClassCastException, so each key must always be written and read with the same
        // type.
        return getIntForKey(key, 0);
    }

    public static int getIntForKey(String key, int def) {
        return DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).getInt(key, def);
    }

    public static long getLongForKey(String key) {
        // A missing key reads as 0L.
        return DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).getLong(key, 0L);
    }

    /**
     * Reads the stored long and narrows it to int, keeping only the low 32 bits, so a stored
     * 4294967301 returns 5. def is widened to long for the lookup.
     */
    public static int getLongForKey(String key, int def) {
        return (int) DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).getLong(key, def);
    }

    public static void setLongForKey(String key, long value) {
        // setIntForKey and setLongForKey write different types, so a key written here must be read
        // back with getLongForKey, not getIntForKey.
        SharedPreferences.Editor editor = DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setBoolForKey(String key, boolean value) {
        SharedPreferences.Editor editor = DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolForKey(String key) {
        // A missing key reads as false.
        return DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).getBoolean(key, false);
    }

    public static void setStringForKey(String key, String value) {
        // Delegates to DeviceUtil.putStoredString instead of opening the preference file directly
        // as the int, long and bool accessors do. requestDeviceId reads return_googleId through
        // the matching DeviceUtil getter.
        DeviceUtil.putStoredString(key, value);
    }

    public static String getStringForKey(String key) {
        return DeviceUtil.getStoredString(key);
    }
    //endregion

    //region AES
    public static String getStringForAES(String strData) {
        // Starts as the plain input, so if an exception escapes before the encoded value is
        // assigned, for example from getBytes, the caller gets its input back unchanged.
        String strReturn = strData;
        try {
            if (platform.mAes == null) {
                platform.mAes = new AesCipher();
            }
            AesCipher aes = platform.mAes;
            byte[] bytesData = strData.getBytes("UTF8");
            byte[] bytesEncrypted = null;
            try {
                // A new Cipher is built on every call, using AES in CBC mode with PKCS7 padding
                // and the key and IV specs of the shared mAes. The encrypted bytes are then turned
                // into Base64 text.
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, aes.keySpec, aes.ivSpec);
                bytesEncrypted = cipher.doFinal(bytesData);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                    | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            }
            strReturn = Base64Encoder.encode(bytesEncrypted);
        } catch (Exception e) {
        }
        return strReturn;
    }
    //endregion

    //region DeviceId

    public static void requestDeviceId() {
        // The id is looked up first in ChannelInfo and then in the string stored under
        // return_googleId.
        if(ChannelInfo.googleId == "") {
            ChannelInfo.googleId  = DeviceUtil.getStoredString("return_googleId");
        }
        final String googleId = ChannelInfo.googleId;

        // With no known id, a background thread fetches the advertising id, and the native
        // callback is then posted to the UI thread. With a known id, the callback runs at once on
        // the calling thread.
        if(googleId.equals(""))
        {
            Thread getDeviceIdThread = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    // Any exception during the fetch is swallowed, and in that case no callback is
                    // made at all.
                    try
                    {
                        String advertisingId = DeviceUtil.getAdvertisingId(mActivity);
                        // The fetched id is stored in ChannelInfo even when it is empty. For the
                        // callback, an empty id is replaced by ChannelInfo.getUuid(), so native
                        // code then receives that UUID instead.
                        ChannelInfo.setGoogleId(advertisingId);
                        if(advertisingId.equals(""))
                            advertisingId = ChannelInfo.getUuid();
                        final String finalId = advertisingId;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeBulldogRequesInterstitialAdMapCallback(finalId);
                            }
                        });
                    }
                    catch(Exception e)
                    {}
                }
            });
            getDeviceIdThread.start();
        }else{
            nativeBulldogRequesInterstitialAdMapCallback(googleId);
        }
    }

    public static String _getLocalSharedDeviceIdSaveID(String saveId) {
        // Every return path of getLocalSharedDeviceId except the pending-permission one passes
        // through here, so each id it returns is also stored under diu_did_21038 via
        // setStringForKey.
        setStringForKey("diu_did_21038", saveId);
        return saveId;
    }

    public static String getLocalSharedDeviceId()
    {
        // The id is kept in this file at the root of the external storage directory.
        final String fileName = "game_share_info_id.txt";

        String storageState = Environment.getExternalStorageState();
        // If external storage is not mounted, an id from getRandomUUID is stored and returned
        // without touching the file.
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return _getLocalSharedDeviceIdSaveID(getRandomUUID());
        }

        // The runtime permission check applies only from API 23. On older versions the code goes
        // straight to the file.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean needsPermission = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (needsPermission) {
                // A stored 0, which is also the default for a missing key, means the permission
                // may still be requested. Any other value returns a fallback id without asking.
                int requestState = platform.getIntForKey(SP_KEY_UserPermission_WriteExternalStorage, 0);
                if (requestState == 0) {
                    // 询问用户开启权限
                    mActivity.requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                    // Returns an empty string while the request dialog is pending, and nothing is
                    // stored. The grant result is not handled in this method, so callers must
                    // treat an empty result as not yet available and call again later; the
                    // activity's permission result arrives with request code 1.
                    return "";
                }else {
                    // 用户已禁止该权限
                    return _getLocalSharedDeviceIdSaveID(getRandomUUID());
                }
            }
        }

        // For example, with external storage at /storage/emulated/0, the path is
        // /storage/emulated/0/game_share_info_id.txt.
        String path= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + fileName;

        File targetFile = new File(path);
        // On the first run, a new id is generated, written to the file and returned. Later runs
        // read it back, so the id stays the same as long as the file exists.
        if ( !targetFile.exists() ) {
            FileOutputStream fout = null;
            String newId = getRandomUUID();
            try {

                // createNewFile returns false when the file has appeared since the exists check or
                // cannot be created. The new id is then returned without being written.
                if(!targetFile.createNewFile())
                {
                    return _getLocalSharedDeviceIdSaveID(newId);
                }

                fout = new FileOutputStream(path);
                // Written in the platform default charset, which is the same charset the reader
                // below uses to decode it.
                fout.write(newId.getBytes());

            }catch (IOException e)
            {
                e.printStackTrace();
                // On a write failure the new ID is still returned, and the empty or partly written
                // file is removed so that a later call writes a new one instead of reading it.
                targetFile.delete();
                return _getLocalSharedDeviceIdSaveID(newId);
            }
            finally {
                if (fout != null){
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return _getLocalSharedDeviceIdSaveID(newId);
        }

        StringBuilder strBuf = new StringBuilder("");
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(path);
            // Reads in 1024-byte chunks until read returns -1. An existing empty file therefore
            // yields an empty id, which is stored and returned as it is.
            byte[] buffer = new byte[1024];
            int len = fin.read(buffer);

            while (len > 0){
                strBuf.append(new String(buffer,0, len));
                len = fin.read(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure, a fresh id is returned and the file is left as it is, so later
            // calls try the file again.
            return _getLocalSharedDeviceIdSaveID(getRandomUUID());
        }finally {
            if (fin != null){
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file contents are returned exactly as read, including any trailing newline or
        // spaces.
        return _getLocalSharedDeviceIdSaveID(strBuf.toString());
    }

    public static void showMarketForBulldog(String url)
    {
        // Does the same as showMarket further down, passing the activity and url to
        // DeviceUtil.showMarket.
        DeviceUtil.showMarket(mActivity, url);
    }

    public static String getRandomUUID()
    {
        // Delegates to PromoManager.getOrCreateUuid, so every fallback id in this class comes from
        // that call.
        return PromoManager.getOrCreateUuid();
    }

    /**
     * Implemented in the game's native library. Calling any of these before that library is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native boolean nativeBulldogRequesInterstitialAdMapCallback(String param);
    public static native boolean nativeIsHasBulldogInterstitialAd(String param);
    public static native void    nativeBulldogInterstitialAdCallback(String param);
    public static native boolean nativeIsBulldogHasDeviceId();

    /**
     * Called by SendMessage2Cpp from the GL thread.
     */
    public static native void nativeSendMessage2Cpp(String messageId, String subMessageId);

    //endregion

    //region UserPermission
    public static void setLoadingFinished() {
        // Only posts SdkManager's hide-view task; nothing in this class changes state when loading
        // finishes.
        SdkManager.postHideViewTask();
    }

    public static boolean isNetworkAvailable() {
        return DeviceUtil.isNetworkAvailable(mActivity);
    }

    //endregion

    //region interface
    public static void init(Activity activity) {
        // Must run before any method that uses mActivity. It only stores the reference, so calling
        // it again with a new activity, for example after the activity is recreated, redirects all
        // later calls to that activity.
        mActivity = activity;

    }

    public static boolean isInstalledApp(String packageName)
    {
        return DeviceUtil.isPackageInstalled(mActivity, packageName);
    }

    public static void setMultipleTouchEnabled(boolean enabled)
    {
        Cocos2dxHelper.setMultipleTouchEnabled(enabled);
    }


    public static void showUpdateGameDialog(String url) {

        final String updateUrl = url;
        // The dialog is built and shown on the UI thread, so this method may be called from any
        // thread. The dialog is not cancelable, so back presses and outside taps do not close it.
        // The only way out is the button, which opens the market page for url and then dismisses
        // the dialog.
        platform.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(DialogStrings.message);
                builder.setTitle(DialogStrings.title);
                builder.setPositiveButton(DialogStrings.buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtil.showMarket(mActivity,updateUrl);
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();

            }
        });
    }

    public static void forceUpdateGame(String url) {
        try
        {
            if ( isForceUpdateGame )
                return;
            isForceUpdateGame = true;

            // The launch is given fixed literal arguments together with url. Any exception is
            // swallowed, and the flag stays set.
            PromoManager.launchPackage("1", url,"1");
        }
        catch (Exception e)
        {

        }
    }

    // get country code
    public static String getCountryCode(){
        // Comes from ChannelInfo, unlike getDeviceCountryCode, which reads the default locale.
        return ChannelInfo.getCountry2();
    }

    public static String getScreenOrientation(){
        // Portrait gives S and landscape gives H. Any other configuration value, such as
        // undefined, gives an empty string.
        if (mActivity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT)
            return "S";
        else if (mActivity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE)
            return "H";
        return "";
    }

    public static void setLogMode(boolean enabled)
    {
        SdkManager.setDebugMode(enabled);
    }

    public static void setCanShowAdXall()
    {
    }

    public static String getSubChannel(){
        return ChannelInfo.getSubChannel();
    }


    // endregion

    public static int  getLocalTimeZoneHour()
    {
        // Returns the current hour of day, 0 to 23, in the default time zone, not an offset from
        // UTC. At 14:05 local time the formatted string is 14, and parseInt returns 14.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH"); //取出24小时中的小时
        String dateString = formatter.format(currentTime); //得到24小时中的当前小时
        return Integer.parseInt(dateString);
    }

    public static int       getAppVersion(){ return ReferrerReceiver.getVersionCode(mActivity); }
    public static void      showMarket(String url)
    {
        DeviceUtil.showMarket(mActivity, url);
    }
    public static void      setBannerShow(boolean visible){}
    /**
     * Language and country come from the default Locale at the time of the call, so they follow
     * locale changes.
     */
    public static String    getDeviceLanguage() { return java.util.Locale.getDefault().getLanguage(); }
    public static String    getDeviceCountryCode() { return java.util.Locale.getDefault().getCountry(); }
    public static String    getPackageName() { return mActivity.getPackageName(); }
    public static int       getTotalMemory() { return DeviceUtil.getTotalMemory(); }
    public static String    getDeviceResolution() { return DeviceUtil.getDeviceResolution(mActivity); }
    public static String    getDeviceName() { return android.os.Build.MODEL; }
    public static int       getAndroidAPIVersion() { return android.os.Build.VERSION.SDK_INT; }
    public static String    getUserChannel(){ return ChannelInfo.getChannel();  }
    public static String    getAndroidVersion() { return android.os.Build.VERSION.RELEASE; }
    /**
     * Enables SendMessage2Cpp from this point on; messages sent earlier are lost.
     */
    public static void      setGameLaunchFinished() { mIsGameLaunchFinished = true; }

    public static String    getGoogleS2SAgent()
    {
        // The locale part is language, a dash, then country, for example en-US. With an empty
        // country it ends in a bare dash, for example en-.
        String strLanguageCountry = java.util.Locale.getDefault().getLanguage() + "-" + java.util.Locale.getDefault().getCountry();

        // Produces a fixed prefix followed by (Android RELEASE ; language-COUNTRY MODEL ;
        // MANUFACTURER;), filled in with the device's real values, for example (Android 13 ; en-US
        // MODEL ; MANUFACTURER;).
        StringBuilder userAgent = new StringBuilder("AdMob/7.10.1 ").append("(").append("Android ")
                .append(android.os.Build.VERSION.RELEASE).append(" ; ")
                .append(strLanguageCountry).append(" ")
                .append(android.os.Build.MODEL).append(" ; ")
                .append(android.os.Build.MANUFACTURER).append(";)");

        return userAgent.toString();
    }

    public static String    getUserSubChannel(){
        // Returns the same value as getSubChannel.
        return ChannelInfo.getSubChannel();
    }


    /**
     * int overload of setLongForKey. The value is widened and stored as a long, so it can be read
     * with getLongForKey. A call with an int argument picks this overload, and a call with a long
     * argument picks the other.
     */
    public static void setLongForKey(final String key, final int value) {
        SharedPreferences.Editor editor = DeviceUtil.context.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void EventUserAdWorthChanged(final float adWorth){
        // Logs a purchase of adWorth in KRW with fixed content parameters. BigDecimal.valueOf
        // widens the float to double first, so 0.1f is sent as 0.10000000149011612. Any exception,
        // for example from Currency.getInstance or the logger, is swallowed.
        if (FbEventsHolder.isEnabled)
        {
            try {
                if (FbEventsHolder.logger != null) {
                    Bundle parameters = new Bundle();
                    // The char '1' concatenates as the digit, so this string is [{"id": "9527",
                    // "quantity": 1}]. The same literal recurs in the senders below.
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \""+"9527"+"\", \"quantity\": "+ '1'+"}]");
                    parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "KRW");

                    FbEventsHolder.logger.logPurchase(BigDecimal.valueOf(adWorth), Currency.getInstance("KRW"), parameters);
                }
            }catch (Exception e)
            {

            }
        }
    }

    public static void EventUserAdWorthGet0005()
    {
        // Sends the start-trial event with value 0.1 and the currency USD. Unlike most of its
        // neighbours it has no try/catch, so an exception from the logger reaches the caller.
        if (FbEventsHolder.isEnabled) {
            if (FbEventsHolder.logger != null) {
                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "Facebook001");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, 0.1, params);
            }
        }
    }

    /**
     * Each of the test senders below logs only when Facebook events are enabled and the logger
     * exists. This one sends the donate event with no parameters or value.
     */
    public static void sendEventUserAdWorthTest55555() {
        if (FbEventsHolder.isEnabled)
            if (FbEventsHolder.logger != null)
                FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_DONATE);

    }

    /**
     * Sends the contact event, with no parameters and no value.
     */
    public static void sendEventUserAdWorthTest44444() {
        if (FbEventsHolder.isEnabled)
            if (FbEventsHolder.logger != null)
                FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_CONTACT);

    }

    /**
     * Sends the custom event name AdClick with ad_type set to interstitial.
     */
    public static void sendEventUserAdWorthTest33333() {
        if (FbEventsHolder.isEnabled) {
            if (FbEventsHolder.logger != null) {

                String evnetNmaeString = "AdClick";

                Bundle params = new Bundle();

                params.putString("ad_type", "interstitial");

                FbEventsHolder.logger.logEvent(evnetNmaeString, params);
            }
        }
    }

    /**
     * Same as the AdClick sender above, but with the name AdImpression.
     */
    public static void sendEventUserAdWorthTest22222() {
        if (FbEventsHolder.isEnabled) {
            if (FbEventsHolder.logger != null) {

                String evnetNmaeString = "AdImpression";

                Bundle params = new Bundle();

                params.putString("ad_type", "interstitial");

                FbEventsHolder.logger.logEvent(evnetNmaeString, params);
            }
        }
    }

    /**
     * Logs CustomizeProduct five separate times, so each call records five events.
     */
    public static void sendEventUserAdWorthTest11111() {
        if (FbEventsHolder.isEnabled) {
            if (FbEventsHolder.logger != null) {

                String evnetNmaeString = "CustomizeProduct";

                for (int i = 0; i < 5; i ++) {
                    FbEventsHolder.logger.logEvent(evnetNmaeString);
                }
            }
        }
    }


    /**
     * Unlike the other Facebook senders, it does not check FbEventsHolder.isEnabled, only that the
     * logger exists. An empty name sends nothing, and an empty param is sent as the text null. A
     * null argument throws NullPointerException inside the try, where it is swallowed.
     */
    public static void EventUserAdWorthLogCustomerEvent(String eventName, String eventParam)
    {
        try {
            if (FbEventsHolder.logger != null) {
                if (!eventName.isEmpty()) {

                    if(eventParam.isEmpty())
                    {
                        eventParam = "null";
                    }

                    Bundle params = new Bundle();
                    params.putString("fb_customer_event_param", eventParam);

                    FbEventsHolder.logger.logEvent(eventName, params);
                }
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Sends one predefined event chosen by index, from 1 to 19; any other index sends nothing.
     * adWorth is used only by case 8, as a USD purchase amount.
     */
    public static void EventUserAdWorthEventAllIn1(int index, float adWorth)
    {
        // There is no try/catch in this method, so an exception from the logger reaches the
        // caller.
        if (!FbEventsHolder.isEnabled)
            return;

        if (FbEventsHolder.logger == null)
            return;

        // Where a numeric value is passed, as in cases 1, 4, 5, 6, 7, 9, 13 and 14, it is the
        // value 1, widened to double. Cases 2, 3, 10, 11, 12, 15 and 16 to 19 send no value.
        switch (index)
        {
            case 1:
            {
                String eventName = AppEventsConstants.EVENT_NAME_RATED;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");
                params.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, 5);

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 2:
            {
                //passed on the level
                String eventName = AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "001");

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 3:
            {
                String eventName = AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Facebook");

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 4:
            {
                //add to Cart
                String eventName = AppEventsConstants.EVENT_NAME_ADDED_TO_CART;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 5:
            {
                //add to wishlist
                String eventName = AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 6:
            {
                //subscribe the game
                String eventName = AppEventsConstants.EVENT_NAME_SUBSCRIBE;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "EventEvery10m");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 7:
            {
                //game trial
                String eventName = AppEventsConstants.EVENT_NAME_START_TRIAL;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "Facebook001");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 8:
            {
                Bundle params = new Bundle();

                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \""+"9527"+"\", \"quantity\": "+ '1'+"}]");
                params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                // The purchase amount is adWorth widened to double, in USD. For example, adWorth
                // 0.25f is sent as exactly 0.25.
                FbEventsHolder.logger.logPurchase(BigDecimal.valueOf(adWorth), Currency.getInstance("USD"), params);
            }
            break;
            case 9:
            {
                //begin to check out
                String eventName = AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");
                params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                params.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, 1);
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 10:
            {
                //make a search on the game
                String eventName = AppEventsConstants.EVENT_NAME_SEARCHED;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, "facebook001");
                params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 11:
            {
                //finish to play the tutorial
                String eventName = AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL;

                Bundle params = new Bundle();
                params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 12:
            {
                String eventName = AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO;

                Bundle params = new Bundle();
                params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 13:
            {
                String eventName = AppEventsConstants.EVENT_NAME_SPENT_CREDITS;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 14:
            {
                String eventName = AppEventsConstants.EVENT_NAME_VIEWED_CONTENT;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + "9527" + "\", \"quantity\": " + '1' + "}]");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(eventName, 1, params);
            }
            break;
            case 15:
            {
                String eventName = AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT;

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "login5days and play");

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 16:
            {
                // Cases 16 to 19 use plain string names instead of the SDK constants. 16 and 17
                // use the same names as the AdClick and AdImpression test senders, but with
                // ad_type set to 0005.
                String eventName = "AdClick";

                Bundle params = new Bundle();
                params.putString("ad_type", "0005");

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 17:
            {
                String eventName = "AdImpression";

                Bundle params = new Bundle();
                params.putString("ad_type", "0005");

                FbEventsHolder.logger.logEvent(eventName, params);
            }
            break;
            case 18:
            {
                String eventName = "Contact";

                // Cases 18 and 19 send the name alone, with no parameters or value.
                FbEventsHolder.logger.logEvent(eventName);
            }
            break;
            case 19:
            {
                String eventName = "CustomizeProduct";

                FbEventsHolder.logger.logEvent(eventName);
            }
            break;
        }


    }

    /**
     * Same event and parameters as case 5 of EventUserAdWorthEventAllIn1, but with the value 0.1
     * instead of 1. It has no try/catch.
     */
    public static void EventUserDay1Login()
    {
        if (FbEventsHolder.isEnabled) {
            if (FbEventsHolder.logger != null) {

                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \""+"9527"+"\", \"quantity\": "+ '1'+"}]");
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, 0.1, params);
            }
        }
    }

    /**
     * Same event and parameters as case 2 of EventUserAdWorthEventAllIn1, inside a try that
     * swallows exceptions.
     */
    public static void EventUserDay0Mins40()
    {
        if (FbEventsHolder.isEnabled) {
            try {
                if (FbEventsHolder.logger != null) {
                    Bundle parameters = new Bundle();
                    parameters.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "001");

                    FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parameters);
                }
            }catch (Exception e)
            {

            }
        }
    }

    /**
     * Same event and parameters as case 3 of EventUserAdWorthEventAllIn1, with exceptions
     * swallowed.
     */
    public static void EventUserDay0Mins60()
    {
        if (FbEventsHolder.isEnabled) {
            try {
                if (FbEventsHolder.logger != null) {
                    Bundle parameters = new Bundle();
                    parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Facebook");

                    FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
                }
            }catch (Exception e)
            {

            }
        }
    }

    /**
     * Same as case 1 of EventUserAdWorthEventAllIn1. The float 1f passes the same value, 1.
     */
    public static void EventUserDay0Mins20()
    {
        if (FbEventsHolder.isEnabled) {
            try {
                if (FbEventsHolder.logger != null) {
                    Bundle parameters = new Bundle();
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \""+"9527"+"\", \"quantity\": "+ '1'+"}]");
                    parameters.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, 5);

                    FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_RATED, 1f, parameters);
                }
            }catch (Exception e)
            {

            }
        }
    }

    /**
     * Same as case 4 of EventUserAdWorthEventAllIn1, but with the value 0.1 instead of 1.
     */
    public static void EventUserDay1Mins120()
    {
        if (FbEventsHolder.isEnabled) {
            try {
                if (FbEventsHolder.logger != null) {
                    Bundle parameters = new Bundle();
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \""+"9527"+"\", \"quantity\": "+ '1'+"}]");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                    FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 0.1, parameters);
                }
            }catch (Exception e)
            {

            }
        }
    }


    /**
     * Same as case 6 of EventUserAdWorthEventAllIn1, but with the value 0.1 instead of 1.
     */
    public static void EventUserEvery10Mins()
    {
        if (FbEventsHolder.isEnabled) {
            try {
                if (FbEventsHolder.logger != null) {
                    Bundle parameters = new Bundle();
                    parameters.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "EventEvery10m");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

                    FbEventsHolder.logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, 0.1, parameters);
                }
            }catch (Exception e)
            {

            }
        }
    }



    /**
     *  ANALYTICS_STAT_TYPE
     * */
    static abstract class ANALYTICS_STAT_TYPE_EnumClass {


        /**
         * Integer codes accepted by SendGoogleAnalyticsEventLog. The values are not contiguous: 1
         * to 12, 21 to 25, 31 to 33, 39, 41 to 49, 51, 52, 79, 80 and 101 to 105. A code outside
         * this set maps to ANA_kUnknown.
         */
        static final int kRegistUser = 1;
        static final int kUpdateCountry = 2;

        static final int kAdShow = 5;
        static final int kAdClick = 6;
        static final int kAdSourceGot = 7;
        static final int kAdShouldShow = 8;

        static final int kInternalAdConfig = 21;
        static final int kInternalAdDownload = 22;
        static final int kMapIconShow = 23;
        static final int kLevelOverIconTableShow = 24;
        static final int kInternalAdInterstitialShow = 25;

        static final int kUpdateUser = 12;

        static final int kCustomEvent = 31;
        static final int kAdShouldShowNetOk = 32;
        static final int kUnityEventTest = 33;

        static final int kGotUserIDFA = 39;
        static final int kGetReward = 101;

        /**
         * Of the codes 41 to 52, only 41, 47, 51 and 52 get special value handling in
         * SendGoogleAnalyticsEventLog; the others are copied like ordinary events.
         */
        static final int kRedGeneralEvent_Purchase = 41;
        static final int kRedGeneralEvent_LV = 42;
        static final int kRedGeneralEvent_MV = 43;
        static final int kRedGeneralEvent_HV = 44;
        static final int kRedGeneralEvent_LP = 45;
        static final int kRedGeneralEvent_HP = 46;
        static final int kRedGeneralEvent_BaseValue = 47;
        static final int kRedGeneralEvent_5Mins = 48;
        static final int kRedGeneralEvent_God = 49;
        static final int kRedGeneralEvent_AdWorth01 = 51;
        static final int kRedGeneralEvent_AdWorth001 = 52;

        static final int kAppOnResume = 9;
        static final int kAppOnPause = 10;
        static final int kLevelStart = 3;
        static final int kLevelEnd = 4;

        static final int kGotIP = 11;

        static final int kOnFacebookBannerBid= 80;

        static final int kOnBannerShowOrRefresh = 79;

        /**
         * Renumbering a code here changes which name the switch emits for the number a caller
         * sends. Giving two constants the same value would fail to compile as duplicate case
         * labels.
         */
        static final int kInitPurchase = 102;
        static final int kInAppPurchase    = 103;
        static final int kConsume    = 104;
        static final int kPaymentAction    = 105;
    }

}
