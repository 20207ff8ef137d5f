/*
 * Builds request identifiers by joining four parts: uc2.b(), the current time in milliseconds, the
 * show type's name and a four-character suffix. It can also keep the newest identifier per show
 * type. getPoolIdentifier hands a kept identifier out once and then clears it. The three kept
 * values are static, so every caller shares them.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import com.chartboost.heliumsdk.impl.g33;
import com.chartboost.heliumsdk.impl.uc2;
import com.facebook.appevents.a.cfg.AdShowType;

public class GBidRequestIdentifierGenerator {

    /**
     * An empty string means nothing is stored for the type, or that it has already been taken.
     */
    private static String bannerIdentifier = "";
    private static String interIdentifier = "";
    private static String videoIdentifier = "";

    public static String generateIdentifier(AdShowType type, boolean isNeedSavePoolIdentifier) {
        // 4 random characters as suffix
        StringBuilder randomSuffix = new StringBuilder();
        for (int index = 0; index < 4; index++) {
            randomSuffix.append(g33.c[g33.d.nextInt(36)]);
        }
        // The parts are concatenated directly with no separator, so the millisecond time keeps
        // identifiers made at different moments apart.
        String identifier = uc2.b() + System.currentTimeMillis() + type.getName() + randomSuffix.toString();

        if (isNeedSavePoolIdentifier) {
            // Types other than BANNER, INTERSTITIAL and VIDEO are returned but never stored.
            if (type == AdShowType.BANNER) {
                bannerIdentifier = identifier;
            } else if (type == AdShowType.INTERSTITIAL) {
                interIdentifier = identifier;
            } else if (type == AdShowType.VIDEO) {
                videoIdentifier = identifier;
            }
        }

        return identifier;
    }

    /**
     * Each stored value is returned once: the first call after generateIdentifier gets it, and
     * later calls get an empty string until another identifier is saved. Other types always get an
     * empty string.
     */
    public static String getPoolIdentifier(AdShowType type) {
        String identifier = "";

        if (type == AdShowType.BANNER) {
            identifier = bannerIdentifier;
            bannerIdentifier = "";
        } else if (type == AdShowType.INTERSTITIAL) {
            identifier = interIdentifier;
            interIdentifier = "";
        } else if (type == AdShowType.VIDEO) {
            identifier = videoIdentifier;
            videoIdentifier = "";
        }

        return identifier;
    }
}
