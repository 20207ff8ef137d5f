/*
 * Gathers install-attribution inputs and passes them to the Cocos2d-x native side: the deferred
 * app link from the Facebook SDK, the Play install referrer from the API and from a broadcast, and
 * an encoded advertising id cached in SharedPreferences. All state is in static fields, and init
 * must run first because the preference helpers and SDK calls use the stored Activity. Results
 * reach native code only through Cocos2dxHelper.runOnGLThread. _isCocosEngineReady decides whether
 * a result goes out now, is held back (the broadcast referrer) or is not sent (the id notice).
 */
package com.facebook.appevents.b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.applinks.AppLinkData;

import app.country.ChannelInfo;
import app.util.DeviceUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdSourceUtils {
    /**
     * Same file name Cocos2d-x uses for its UserDefault storage on Android, so keys written here
     * share that store.
     */
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public static Activity _activity = null;
    /**
     * Set to true by the native-facing request methods and never reset in this class.
     */
    public static boolean _isCocosEngineReady = false;
    public static String _googleIDFA = null;
    /**
     * A broadcast referrer that came before the engine was ready; cleared once delivered.
     */
    public static String _googleInstallReferrer = null;
    /**
     * Handshake flags: the Facebook fetch starts only after both the cocos side and the java side
     * have asked.
     */
    public static boolean _isFacebookApiCalled_cocos = false;
    public static boolean _isFacebookApiCalled_java = false;

    public static final String SP_KEY_LOG = "adsource_logs3";
    public static final String SP_KEY_isLogSynched = "asd213_d1";
    public static final String SP_KEY_IDFA = "adsource_idfa";
    public static final String SP_KEY_IDFA_REAL = "adsource_idfa_real";

    /**
     * Implemented in native code; this class always calls these on the GL thread.
     */
    public static native void receiveGoogleReferrerApi(String referrer);
    public static native void receiveGoogleReferrerBroadcast(String referrer);
    public static native void receiveFacebookApi(String url);
    public static native void nativeCallS2S();
    public static native void nativeSendLog();

    public static void init(Activity context)
    {
        _activity = context;
        // Starts at once, before the engine is ready, so the completion notice is not sent if no
        // request method has run yet.
        _requestGoogleIDFA();
    }

    // common

    public static String replace(String strSource, String strFrom, String strTo)
    {
        // Replaces non-overlapping matches from left to right; e.g. ("a-b-c", "-", "+") finds
        // matches at 1 and 3, building "a+" then "a+b+", and intOldPos ends at 4 < 5, so "c" is
        // appended to give "a+b+c".
        String strDest = "";

        // 如果要替换的字符串存在，就开始替换。
        int intFromLen = strFrom.length();
        int intPos;
        int intOldPos = 0;
        int intSourceLen = strSource.length();
        while((intPos = strSource.indexOf(strFrom, intOldPos)) >= 0) {
            strDest += strSource.substring(intOldPos, intPos);
            strDest += strTo;
            // 设置下次搜寻的开始位置
            intOldPos = intPos + intFromLen;
        }

        // 如果oldPos小于strSource的长度，表示他后面还有字符串。
        if (intOldPos < intSourceLen) {
            // 截取后面的字符串。
            strDest += strSource.substring(intOldPos);
        }

        return strDest;
    }

    public static String _processStringForJson(String s) {
        String _s;
        // Removes single and double quotes instead of escaping them; e.g. say "hi" becomes say hi.
        _s = s.replaceAll("'", "");
        _s = _s.replaceAll("'", "");
        _s = _s.replaceAll("\"", "");
        return _s;
    }

    public static void setStringForKey(String key, String value) {
        // Requires init to have set _activity. apply writes to disk in the background, but later
        // reads see the new value at once.
        SharedPreferences sp = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        String retValue = defaultValue;
        SharedPreferences sp = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            retValue = sp.getString(key, defaultValue);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Runs when the stored value is not a String, because getString then throws
            // ClassCastException; e.g. a stored int 5 is returned as "5".
            retValue = sp.getAll().get(key).toString();
        }
        return retValue;
    }

    // facebook
    public static void callFacebookApi_cocos() {
        if (!_isFacebookApiCalled_cocos) {
            _isFacebookApiCalled_cocos = true;
        }
        // Whichever side calls second starts the fetch; e.g. the cocos call sets its flag and
        // waits, then callFacebookApi_java sees that flag and calls _callFacebookApi.
        if (_isFacebookApiCalled_java) {
            _callFacebookApi();
        }
    }

    public static void callFacebookApi_java() {
        if (!_isFacebookApiCalled_java) {
            _isFacebookApiCalled_java = true;
        }
        if (_isFacebookApiCalled_cocos) {
            _callFacebookApi();
        }
    }

    public static void _callFacebookApi() {
        _isCocosEngineReady = true;
        // Both flags are cleared, so another fetch needs a fresh pair of calls.
        _isFacebookApiCalled_cocos = false;
        _isFacebookApiCalled_java = false;
        AppLinkData.fetchDeferredAppLinkData(_activity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // With no deferred link the literal string "null" is sent, so native code
                        // still gets an answer.
                        final String finalUrl = appLinkData != null
                                ? _processStringForJson(appLinkData.getArgumentBundle().getString("target_url"))
                                : "null";
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                AdSourceUtils.receiveFacebookApi(finalUrl);
                            }
                        });
                    }
                });
    }

    //Google
    public static void callGoogleReferrerApi() {
        _isCocosEngineReady = true;
        // Create an instance of ReferrerClient.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(_activity).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK is handled; any other code goes straight to endConnection and nothing is
                // sent.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        ReferrerDetails response = null;
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        // If getInstallReferrer threw, response is still null and nothing is sent.
                        if (response != null) {
                            final String finalInstallReferrer = _processStringForJson(response.getInstallReferrer());
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdSourceUtils.receiveGoogleReferrerApi(finalInstallReferrer);
                                }
                            });
                        }
                        break;
                }

                // The connection is closed after every setup result, after any referrer has been
                // read.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public static void requestGoogleReferrerBroadcast() {
        _isCocosEngineReady = true;
        // A held referrer is delivered once and then cleared, so a later call does not send it
        // again.
        if (_googleInstallReferrer != null) {
            final String finalInstallReferrer = _googleInstallReferrer;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    AdSourceUtils.receiveGoogleReferrerBroadcast(finalInstallReferrer);
                }
            });
            _googleInstallReferrer = null;
        }
    }

    public static void onGoogleReferrerBroadcastGot(String referrer) {
        final String processedReferrer = _processStringForJson(referrer);
        if (_isCocosEngineReady) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    AdSourceUtils.receiveGoogleReferrerBroadcast(processedReferrer);
                }
            });
        } else {
            // Engine not ready: the referrer is held for requestGoogleReferrerBroadcast; a second
            // early broadcast overwrites the first.
            _googleInstallReferrer = processedReferrer;
        }
    }

    public static void _requestGoogleIDFA() {
        // A cached encoded id skips the lookup, and no notice is sent in that case.
        _googleIDFA = getStringForKey(SP_KEY_IDFA, null);
        if (_googleIDFA == null) {
            // The advertising id lookup runs on a new background thread.
            new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String idfa_real = DeviceUtil.getAdvertisingId(_activity);
                            setStringForKey(SP_KEY_IDFA_REAL, idfa_real);
                            // The raw value, even if empty, is already saved under
                            // SP_KEY_IDFA_REAL; an empty id is swapped for the channel before
                            // encoding.
                            if (idfa_real.equals("")) {
                                idfa_real = ChannelInfo.getChannel();
                            }
                            String idfa_to_save = DeviceUtil.encodeValue(idfa_real);
                            setStringForKey(SP_KEY_IDFA, idfa_to_save);
                            onGoogleIDFARequestFinished();
                        } catch (Exception e) {
                            // After any failure SP_KEY_IDFA stays unset, so a later
                            // _requestGoogleIDFA call tries again; no notice is sent.
                            return;
                        }
                    }
                }
            ).start();
        }
    }

    public static void onGoogleIDFARequestFinished()
    {
        // If the engine is not ready, nothing is sent and nothing is kept for later.
        if (_isCocosEngineReady) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    AdSourceUtils.nativeCallS2S();
                    AdSourceUtils.nativeSendLog();
                }
            });
        }
    }

    public static void requestServerDate() {
    }

    public static void onServerDataRequestFinished(long timestamp) {
        // Asks native code to send its log, only once the engine is ready.
        if (_isCocosEngineReady) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    AdSourceUtils.nativeSendLog();
                }
            });
        }
    }

    public static void sendUserRetain() {
    }
}
