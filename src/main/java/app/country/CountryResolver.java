/*
 * Runs once to resolve the device country when no usable one is stored. It tries the services in
 * ChannelInfo.countryApis in random order and keeps the first answer that is not "unknown". The
 * result is stored under returnCountry even when it is "unknown", which later runs treat as unset
 * and retry.
 */
package app.country;

import app.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class CountryResolver implements Runnable {
    @Override
    public void run() {
        String country = DeviceUtil.getStoredString("returnCountry");
        if (country.equals("") || country.equals("unknown")) {
            String result = "unknown";

            try {
                // Query the two lookup services in random order
                ArrayList<Integer> idxArr = new ArrayList<Integer>();
                for (int idx = 0; idx < 2; idx++) {
                    idxArr.add(idx);
                }

                Collections.shuffle(idxArr);

                // Stops at the first service that answers; if both fail, result stays "unknown".
                for (int idx = 0; idx < 2; idx++) {
                    String[] apiInfo = ChannelInfo.countryApis[idxArr.get(idx)];

                    if (!apiInfo[0].equals("")) {
                        result = ChannelInfo.fetchCountryFromUrl(ChannelInfo.context, apiInfo[0], apiInfo[1]);
                    }

                    if (!result.equals("unknown")) {
                        break;
                    }
                }
            } catch (Exception e) {
            }

            DeviceUtil.putStoredString("returnCountry", result);
        }
    }
}
