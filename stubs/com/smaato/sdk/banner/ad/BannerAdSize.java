// Stand-in for the Smaato SDK's BannerAdSize (com.smaato.sdk, not served by a public registry).
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    XX_LARGE_320x50
}
