/*
 * Maps ad network constants to fixed integer codes and back through a lookup filled in the static
 * block. For example, getByInteger(7) returns IronSource, and an unlisted code such as 3 returns
 * Unknown.
 */
package com.facebook.appevents.a.cfg;

import java.util.HashMap;
import java.util.Map;

public enum AdPlatform {
    Admob(0),
    Chartboost(2),
    Unity(5),
    Bulldog(6),
    IronSource(7),
    Facebook(9),
    Smaato(11),
    Pangle(12),
    Amazon(13),
    Inmobi(15),
    Fyber(16),
    Verve(17),
    Bigo(18),
    Unknown(999);

    private final int platform;
    private static final Map<Integer, AdPlatform> lookup = new HashMap<>();

    AdPlatform(int _platform) {
        this.platform = _platform;
    }

    public static AdPlatform getByInteger(int _platform) {
        if (!lookup.containsKey(_platform))
            return Unknown;

        return lookup.get(_platform);
    }

    public int getPlatform() {
        return this.platform;
    }

    static {
        for (AdPlatform adPlatform : AdPlatform.values()) {
            // This runs after all constants exist; two constants with the same code would leave
            // only the later one in the map.
            lookup.put(adPlatform.getPlatform(), adPlatform);
        }
    }
}
