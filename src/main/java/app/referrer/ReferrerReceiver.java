/*
 * Handles the install-referrer broadcast: only the first non-empty referrer is stored in the
 * Cocos2dxPrefsFiles preferences. When trackingEnabled is set, putReferrerChannel also turns the
 * referrer into a channel id. In every case it reports the referrer, language and version code to
 * mUrlAddress on a background thread. pidOfTrack re-reads the stored referrer on each call and
 * reduces it to a source id through a chain of rules. isAdwordsFbRef and isOfferWallRef then
 * classify that id.
 */
package app.referrer;

import a.a.a.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.appevents.b.AdSourceUtils;

import app.country.ChannelInfo;
import app.util.DeviceUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Receives the install referrer broadcast and stores the referrer.
 */

public class ReferrerReceiver extends BroadcastReceiver {
    /**
     * When true, isOfferWallRef returns true without reading the referrer; set through
     * setOfferWallTest.
     */
    static public boolean mIsOfferWallTest = false;
    /**
     * Base URL to which getUrlFromParameter appends the query string.
     */
    static public String mUrlAddress = "http://tracking.example/other/www/wwwroot/gateway.php";

    /**
     * Prefix match on the pid: "fb-ads" and "adwords" match, "myfb-x" does not. The fallback label
     * "campaigntype=a" from pidOfTrack also matches.
     */
    static public Boolean isAdwordsFbRef(Context context) {
        String pid = pidOfTrack(context);

        String[] advAry = new String[]{
                "adwords",
                "fb-", "campaigntype=a"
        };

        boolean result = false;

        for (String sample : advAry) {
            if (pid.startsWith(sample)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Exact match, unlike isAdwordsFbRef: pid "tapjoy" matches but "tapjoy2" does not.
     */
    static public Boolean isOfferWallRef(Context context) {
        if (mIsOfferWallTest) {
            return true;
        }

        String pid = pidOfTrack(context);

        String[] offerWalls = new String[]{
                "supersonicads",
                "tapjoy",
                "sponsorpay"
        };

        boolean result = false;

        for (String sample : offerWalls) {
            if (pid.equals(sample)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        // Only the install-referrer action is handled, and only while nothing is stored, so the
        // first non-empty referrer wins.
        if (action.equals("com.android.vending.INSTALL_REFERRER") &&
                getReferrerChannel(context).equals("")) {
            final String referrer = intent.getStringExtra("referrer");

            final String packageName = context.getPackageName();
            // A missing or empty referrer extra stores nothing, so a later broadcast can still set
            // one.
            if (TextUtils.isEmpty(referrer)) {
                return;
            }

            putReferrerChannel(context, referrer);
        }
    }

    static public void setOfferWallTest(boolean flag) {
        mIsOfferWallTest = flag;
    }

    /**
     * Finds the first pid= value and cuts it at its first '_', so "pid=fb-ads_123&c=x" gives
     * "fb-ads". Failing that it uses the utm_source value. After that it returns a fixed label for
     * the first marker present: mat_click_id, adsplayload, campaigntype=a, then youtubeads. The
     * result is "" when no rule matches.
     */
    static public String pidOfTrack(Context context) {
        String referrerChannel = getReferrerChannel(context);
        String separator = "\\&";

        // With a '?' present the string is split only on '?', so a pid pair is found only when it
        // starts a '?'-separated piece.
        if (referrerChannel.contains("?")) {
            separator = "\\?";
        }

        String[] channelPart = referrerChannel.split(separator);

        String result = "";
        for (String item : channelPart) {
            String[] itemSlice = item.split("=", -1);

            // A pid with no '=' has no value and is skipped; an empty value gives "".
            if (itemSlice[0].equals("pid") && itemSlice.length > 1) {
                // Splitting with limit -1 keeps empty parts, so "pid=_abc" yields "" and the later
                // rules still run.
                result = itemSlice[1].split("_", -1)[0];
                break;
            }
        }

        if (result.equals("")) {
            // The value must be followed by '&': "utm_source=google&x=1" gives "google", but a
            // trailing "utm_source=google" gives "".
            result = subStringFromRge(referrerChannel, "utm_source=", "&");
        }

        if (result.equals("")) {
            result = subStringFromFind(referrerChannel, "mat_click_id",
            "mat_click_id");
        }

        if (result.equals("")) {
            result = subStringFromFind(referrerChannel, "adsplayload=CAE",
                    "adsplayload");
        }

        if (result.equals("")) {
            result = subStringFromFind(referrerChannel, "campaigntype=a&network=",
                    "campaigntype=a");
        }

        if(result.equals("")){
            result = subStringFromFind(referrerChannel,"pcampaignid=inline|youtubeads","youtubeads");
        }

        return result;
    }

    /**
     * Returns the text between the first startStr and the next endStr after it. An empty endStr
     * takes the rest of the string, and a missing start or end gives "". For example, ("a=1&b=2",
     * "a=", "&") gives "1".
     */
    static public String subStringFromRge(String str, String startStr, String endStr) {
        int start = str.indexOf(startStr);
        String result = "";

        if (start != -1) {
            start += startStr.length();
            if (endStr.equals("")) {
                result = str.substring(start);
            } else {
                int end = str.indexOf(endStr, start);

                if (end != -1) {
                    result = str.substring(start, end);
                }
            }
        }

        return result;
    }

    /**
     * Extracts nothing: returns the fixed label resultStr if findStr occurs anywhere in str, else
     * "".
     */
    static public String subStringFromFind(String str, String findStr, String resultStr) {
        return (str.indexOf(findStr) == -1) ? "" : resultStr;
    }

    /**
     * Returns null when the URL is malformed or the connection fails, after printing the stack
     * trace.
     */
    static public InputStream getInputStreamFromUrl(final String url) {
        InputStream inputStream = null;

        try {
            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            connection.connect();
            inputStream = connection.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return inputStream;
    }

    /**
     * Returns 0 if the package manager cannot find this package.
     */
    static public int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    static public String getLanguage() {
        Locale locale = Locale.getDefault();

        return locale.getLanguage();
    }

    /**
     * Builds mUrlAddress + "?act=<cmd>&data=[<json>]&test=1" with the JSON text inserted as is.
     * For example, cmd 104 and {"a":1} give ...?act=104&data=[{"a":1}]&test=1.
     */
    static public String getUrlFromParameter(int cmd, JSONObject jsonDataUrl) {
        String littleDataUrl =
                "?act=" + cmd
                        +
                        "&data="
                        + '['
                        + jsonDataUrl.toString()
                        + ']'
                        +
                        "&test=" + "1";

        return mUrlAddress + littleDataUrl;
    }

    public static void putReferrerChannel(final Context context, final String referrer) {
        // AdSourceUtils receives the referrer before the guard below, so it sees it even when
        // nothing gets stored.
        AdSourceUtils.onGoogleReferrerBroadcastGot(referrer);

        // A stored referrer starting with this prefix is never overwritten; the method returns
        // before storing, tracking and reporting.
        if (getReferrerChannel(context).startsWith("exampleapp://fb.com")) {
            return;
        }

        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the pidOfTrack call below
        // already reads the new referrer.
        SharedPreferences pre = context.getSharedPreferences("Cocos2dxPrefsFiles", 0);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("um_ReferrerChannel", referrer);
        editor.commit();

        // An empty pid leaves um_channel unchanged, but setChannel still runs with UmConfig's
        // current channel and a send is still requested.
        if (ChannelInfo.trackingEnabled) {
            // The receiver's own context reads the same preferences, with or without an activity.
            String referrerPid = ReferrerReceiver.pidOfTrack(context);

            if (!referrerPid.equals("")) {
                UmConfig.channel = referrerPid;
                DeviceUtil.putPreference(context,"Cocos2dxPrefsFiles", "um_channel", referrerPid);
            }

            // UmConfig.getChannel returns the just-assigned in-memory pid without re-reading
            // preferences. setChannel then resets the send day only if that pid differs from the
            // stored channel.
            ChannelInfo.setChannel(UmConfig.getChannel());
            platform.SendMessage2Cpp("handSendRequest", "");
        }

        // Read on the calling thread and captured as finals for the reporting thread.
        final String packageName = context.getPackageName();
        final String language = getLanguage();
        final int versionCode = getVersionCode(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 数据部分
                    JSONObject jsonData = new JSONObject();

                    jsonData.put("language", language);
                    jsonData.put("versionCode", versionCode);
                    // The referrer is URL-encoded inside the JSON. On Android the default charset
                    // is UTF-8, so the byte round trip leaves the string unchanged.
                    jsonData.put("referrer", URLEncoder.encode(new String(referrer.getBytes(), "UTF-8"), "UTF-8"));

                    // 数据拼接
                    JSONObject jsonDataUrl = new JSONObject();
                    jsonDataUrl.put("packname", packageName);
                    jsonDataUrl.put("info", jsonData);

                    // Sent as a GET with act=104; the response body is never read, only the stream
                    // closed. A null stream throws into the catch below.
                    String urlLocation = getUrlFromParameter(104, jsonDataUrl);
                    if (DeviceUtil.debug) {}
                    InputStream inputStream = getInputStreamFromUrl(urlLocation);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns "" when nothing is stored; onReceive relies on this to accept only the first
     * referrer.
     */
    static public String getReferrerChannel(Context context) {
        SharedPreferences pre = context.getSharedPreferences("Cocos2dxPrefsFiles", 0);

        return pre.getString("um_ReferrerChannel", "");
    }

}
