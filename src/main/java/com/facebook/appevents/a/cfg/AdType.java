/*
 * Lists ad units as three-digit codes whose first digit gives the ad format, as the comment below
 * describes. Codes are resolved back to constants through a lookup filled once in the static
 * block.
 */
package com.facebook.appevents.a.cfg;

import java.util.HashMap;
import java.util.Map;

public enum AdType {
    //    Only 3 digits can be used.
    //    The first digit indicates the type of ad：
    //    1 => interstitial
    //    2 => native
    //    3 => video
    //    4 => banner
    Admob_Interstitial(100),
    Chartboost_Bid_Interstitial(102),
    Unity_Interstitial(105),
    IronSource_Interstitial(107),
    Facebook_Bid_Interstitial(109),
    Pangle_Interstitial(111),
    Pangle_Bid_Interstitial(112),
    Amazon_Bid_Interstitial(113),
    Admob_Bid_Interstitial(114),
    Inmobi_Bid_Interstitial(115),
    Fyber_Interstitial(116),
    Verve_Interstitial(117),
    Bigo_Bid_Interstitial(118),
    Admob_Interstitial_Bidding_bind(119),

    Bulldog_Native(206),

    Admob_Video(300),
    Chartboost_Bid_Video(302),
    Unity_Video(305),
    IronSource_Video(307),
    Facebook_Bid_Video(309),
    Pangle_Video(310),
    Pangle_Bid_Video(311),
    Admob_Bid_Video(314),
    Inmobi_Bid_Video(315),
    Fyber_Video(316),
    Verve_Video(317),
    Bigo_Bid_Video(318),
    Admob_Video_bidding_bind(319),

    Admob_Banner(400),
    Chartboost_Bid_Banner(402),
    Facebook_Bid_Banner(403),
    Smaato_Banner(405),
    Pangle_Banner(407),
    Pangle_Bid_Banner(408),
    Amazon_Bid_Banner(413),
    Admob_Bid_Banner(414),
    Inmobi_Bid_Banner(415),
    Fyber_Banner(416),
    Verve_Banner(417),
    Bigo_Bid_Banner(418),
    Admob_Banner_bidding_bind(419),

    /**
     * This is the only constant whose first digit is 5.
     */
    Admob_AppOpenAds(500),

    Unknown(999);

    private final int type;
    private static final Map<Integer, AdType> lookup = new HashMap<>();

    AdType(int _type) {
        this.type = _type;
    }

    /**
     * Example: 309 returns Facebook_Bid_Video, while 250 is not listed and returns Unknown, as
     * does 999, which is Unknown's own code.
     */
    public static AdType getByInteger(int _type) {
        if (!lookup.containsKey(_type))
            return Unknown;

        return lookup.get(_type);
    }

    public int getType() {
        return this.type;
    }

    static {
        // Codes must stay unique, because a repeated code would overwrite the earlier constant in
        // the map and getByInteger could no longer return it.
        for (AdType adType : AdType.values()) {
            lookup.put(adType.getType(), adType);
        }
    }
}
