/*
 * Chooses the analytics app key and secret and holds the channel, all in static fields backed by
 * the Cocos2dxPrefsFiles preferences. Every method reaches them through activity, which must be
 * set first. The key pair comes from JSON string resources by one of three rules: the referrer
 * pid, the locale country, or a weighted random pick. The first two fall back to a "default"
 * entry. The chosen pair is then saved under the preference names held in appKeyPref and
 * appSecretPref.
 */
package app.referrer;

import android.app.Activity;

import app.util.DeviceUtil;

import java.util.Locale;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmConfig {
    static public Activity activity = null;
    public static String channel = "";

    /**
     * Preference names under which the chosen key and secret are saved; both start empty.
     */
    public static String appKeyPref = "";
    public static String appSecretPref = "";

    static public String appKey = "";
    static public String appSecret = "";

    /**
     * Preferences are read only while channel is empty; once a non-empty value is cached it is
     * returned as is.
     */
    static public String getChannel(){
        if(channel.equals("")){
            channel = DeviceUtil.getPreference(activity,"Cocos2dxPrefsFiles","um_channel");
        }

        return channel;
    }

    /**
     * Only newChannel is used: it becomes the channel and is persisted. key is not read.
     */
    static public void setChannel(String key,String newChannel){
        channel = newChannel;
        DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles","um_channel",newChannel);
        if (DeviceUtil.debug) {}
    }

    /**
     * Selects the entry named by the pid in um_channel_list, so pid "adwords" reads the "adwords"
     * object. A JSONException, such as from a malformed resource, skips both saves and leaves
     * appKey and appSecret at their last assigned values.
     */
    static public void loadConfigByChannel(){
        try {
            String channel = ReferrerReceiver.pidOfTrack(activity);
            String channelListJson = activity.getResources().getString(R.string.um_channel_list);

            JSONObject jsonChannelList = new JSONObject(channelListJson);

            JSONObject jsonCurrentChannel = DeviceUtil.getJsonObject(jsonChannelList, channel);

            appKey = DeviceUtil.getJsonString(jsonCurrentChannel,"appKey");
            appSecret = DeviceUtil.getJsonString(jsonCurrentChannel,"appSecret");

            // An empty appKey replaces the secret as well, so key and secret always come from the
            // same entry.
            if (appKey.equals("")) {
                JSONObject jsonDefaultChannel = DeviceUtil.getJsonObject(jsonChannelList,"default");

                appKey = DeviceUtil.getJsonString(jsonDefaultChannel,"appKey");
                appSecret = DeviceUtil.getJsonString(jsonDefaultChannel,"appSecret");
            }

            DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles",appKeyPref,appKey);
            DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles",appSecretPref,appSecret);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Same selection as loadConfigByChannel, but keyed in um_country_list by the locale's country
     * code, for example "US" for en_US.
     */
    static public void loadConfigByCountry(){
        try {
            String country = Locale.getDefault().getCountry();
            String countryListJson = activity.getResources().getString(R.string.um_country_list);

            JSONObject jsonCountryList = new JSONObject(countryListJson);

            JSONObject jsonCurrentCountry = DeviceUtil.getJsonObject(jsonCountryList, country);

            appKey = DeviceUtil.getJsonString(jsonCurrentCountry,"appKey");
            appSecret = DeviceUtil.getJsonString(jsonCurrentCountry,"appSecret");

            if (appKey.equals("")) {
                JSONObject jsonDefaultChannel = DeviceUtil.getJsonObject(jsonCountryList,"default");

                appKey = DeviceUtil.getJsonString(jsonDefaultChannel,"appKey");
                appSecret = DeviceUtil.getJsonString(jsonDefaultChannel,"appSecret");
            }

            DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles",appKeyPref,appKey);
            DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles",appSecretPref,appSecret);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * um_weight_list holds parallel appKey, appSecret and weight arrays. The weight array sets the
     * count, and a missing or unreadable weight, key or secret at an index becomes 0 or "".
     */
    static public void loadWeightedConfig(){
        try {
            String weightListJson = activity.getResources().getString(R.string.um_weight_list);

            JSONObject jsonWeightList = new JSONObject(weightListJson);

            JSONArray appKeyJson = DeviceUtil.getJsonArray(jsonWeightList,"appKey");
            JSONArray appSecretJson = DeviceUtil.getJsonArray(jsonWeightList,"appSecret");
            JSONArray weightJson = DeviceUtil.getJsonArray(jsonWeightList,"weight");

            int count = weightJson.length();
            int[] weightAry = new int[count];
            String[] appKeyAry = new String[count];
            String[] appSecretAry = new String[count];

            for (int idx = 0; idx < count; idx++) {

                int weight = 0;

                try {
                    weight = weightJson.getInt(idx);
                }catch (Exception e){
                    weight = 0;
                }
                weightAry[idx] = weight;

                String appKeyStr = "";

                try {
                    appKeyStr = appKeyJson.getString(idx);
                }catch (Exception e){
                    appKeyStr = "";
                }
                appKeyAry[idx] = appKeyStr;

                String appSecretStr = "";

                try {
                    appSecretStr = appSecretJson.getString(idx);
                }catch (Exception e){
                    appSecretStr = "";
                }
                appSecretAry[idx] = appSecretStr;
            }

            int sum = 0;
            for (int idx = 0; idx < count; idx++) {
                sum += weightAry[idx];
            }

            // Forcing sum to at least 1 keeps nextInt from rejecting a bound of 0. When all
            // weights are zero, the draw is 0 and the first entry is chosen.
            if (sum <= 0) {
                sum = 1;
            }

            // Picks an index with probability proportional to its weight: weights [1,3] give sum
            // 4. A draw of 0 falls in index 0, where cursor reaches 1, and draws 1 to 3 fall in
            // index 1, where cursor reaches 4.
            int targetWeight = DeviceUtil.random.nextInt(sum);

            int cursor = 0;
            // Stays 0 when no running total exceeds the draw.
            int targetIdx = 0;
            for (int idx = 0; idx < count; idx++) {
                cursor += weightAry[idx];
                if (targetWeight < cursor) {
                    targetIdx = idx;
                    break;
                }
            }

            appKey = appKeyAry[targetIdx];
            appSecret = appSecretAry[targetIdx];

            // The pair is saved only after a successful pick.
            DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles",appKeyPref,appKey);
            DeviceUtil.putPreference(activity,"Cocos2dxPrefsFiles",appSecretPref,appSecret);

        } catch (JSONException e){
            e.printStackTrace();
        }
    }


}
