/*
 * Keeps channel, sub-channel, uuid and Google id in static fields. Each is loaded lazily from
 * DeviceUtil's stored strings and written back through them. setChannel and setGoogleId compare
 * the new value with the stored one. Only on a change do they persist it and send resetSendDay to
 * native code through platform.SendMessage2Cpp. fetchCountryFromUrl queries one lookup service and
 * returns the named JSON field or "unknown". getCountry2 prefers the stored country and falls back
 * to the device locale.
 */
package app.country;

import a.a.a.platform;

import android.content.Context;

import app.util.DeviceUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class ChannelInfo {
    public static Context context;
    public static String uuid = "";
    public static String channel = "";
    public static String subChannel = "";
    public static String googleId = "";

    /**
     * Read by ReferrerReceiver.putReferrerChannel to decide whether a new referrer also updates
     * the channel and requests a send.
     */
    public static boolean trackingEnabled = false;

    /**
     * Each row is {url, JSON field holding the country code}. CountryResolver reads rows 0 and 1,
     * so at least two rows are needed, and a row with an empty url is skipped.
     */
    public static String[][] countryApis = {
            {"http://ip-api.com/json", "countryCode"},
            {"http://ipinfo.io/json", "country"}
    };

    static public void setChannel(final String channel) {
        // The stored value is loaded before comparing, so the same channel set again after a
        // restart is neither stored again nor triggers resetSendDay.
        ChannelInfo.channel = ChannelInfo.getChannel();
        if (!ChannelInfo.channel.equals(channel)) {
            if (DeviceUtil.debug) {
            }


            ChannelInfo.channel = channel;
            DeviceUtil.putStoredString("ReturnChannel", ChannelInfo.channel);
            platform.SendMessage2Cpp("resetSendDay", "");
        }
    }

    /**
     * Like setChannel, the stored id is loaded first, so an unchanged id after a restart is not
     * stored again and does not trigger resetSendDay.
     */
    static public void setGoogleId(final String googleId) {
        if (DeviceUtil.debug) {
        }

        ChannelInfo.googleId = DeviceUtil.getStoredString("return_googleId");
        if (!ChannelInfo.googleId.equals(googleId)) {
            ChannelInfo.googleId = googleId;
            DeviceUtil.putStoredString("return_googleId", ChannelInfo.googleId);
            platform.SendMessage2Cpp("resetSendDay", "");
        }
    }

    static public String getUuid() {
        // An empty string means not yet loaded; if the stored value is also empty, every call
        // repeats the lookup.
        if (ChannelInfo.uuid.equals("")) {
            ChannelInfo.uuid = DeviceUtil.getStoredString("RandomUUID");
        }

        return ChannelInfo.uuid;
    }

    static public String getSubChannel() {
        if (ChannelInfo.subChannel.equals("")) {
            ChannelInfo.subChannel = DeviceUtil.getStoredString("ReturnSubChannel");
        }
        return ChannelInfo.subChannel;
    }

    static public void requestSend() {
        platform.SendMessage2Cpp("handSendRequest", "");
    }

    static public String getCountry2() {
        String country = DeviceUtil.getStoredString("returnCountry");
        // "unknown" is what a failed lookup stores, so it counts as unset. For example, a stored
        // "unknown" on a device with locale en_US yields "US".
        if (country.equals("") || country.equals("unknown")) {
            country = Locale.getDefault().getCountry();
        }

        return country;
    }

    static public void refresh() {
        // No-op.
    }

    public static String getChannel() {
        if (ChannelInfo.channel.equals("")) {
            ChannelInfo.channel = DeviceUtil.getStoredString("ReturnChannel");
        }

        return ChannelInfo.channel;
    }


    /**
     * A failed connection leaves inputStream null, so the second try throws and the method returns
     * "unknown". A JSON parse error or a missing field also gives "unknown". The context argument
     * is not read.
     */
    static public String fetchCountryFromUrl(Context context, String url, String field) {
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

        try {
            String jsonReqString;
            jsonReqString = DeviceUtil.readStream(inputStream);
            inputStream.close();

            if (DeviceUtil.debug) {
            }

            JSONObject json = new JSONObject(jsonReqString);


            return json.get(field).toString();
        } catch (Exception e) {
        }
        return "unknown";
    }
}
