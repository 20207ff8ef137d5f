/*
 * On every broadcast it receives, this receiver starts a new thread that classifies the active
 * network. It then tells native code NetworkOnChange "1" when connected and "0" when not. The
 * classification separates Wi-Fi, slow mobile, LTE, other mobile and other types, but only whether
 * the code is zero is passed on.
 */
package app.country;

import a.a.a.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.util.DeviceUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceUtil.debug) {
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean connected;
                int info;
                // No active network, or one reported unavailable, gives info 0, the only value
                // treated as disconnected.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    int type = activeNetworkInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        info = 1;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        int sub = activeNetworkInfo.getSubtype();
                        // CDMA, GPRS and EDGE map to 3, LTE to 4, and any other mobile subtype to
                        // 10. For example, HSPA gives 10, which still counts as connected.
                        if (sub == TelephonyManager.NETWORK_TYPE_CDMA || sub == TelephonyManager.NETWORK_TYPE_GPRS || sub == TelephonyManager.NETWORK_TYPE_EDGE) {
                            info = 3;
                        } else if (TelephonyManager.NETWORK_TYPE_LTE == sub) {
                            info = 4;
                        } else {
                            info = 10;
                        }
                    } else {
                        info = 100;
                    }
                } else {
                    info = 0;
                }
                connected = (0 != info);
                if(connected){
                    if (DeviceUtil.debug) {
                    }

                    platform.SendMessage2Cpp("NetworkOnChange","1");
                }else{
                    if (DeviceUtil.debug) {
                    }
                    platform.SendMessage2Cpp("NetworkOnChange","0");
                }
            }
        }).start();
    }
}
