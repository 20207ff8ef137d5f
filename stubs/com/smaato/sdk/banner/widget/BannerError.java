// Stand-in for the Smaato SDK's BannerError (com.smaato.sdk, not served by a public registry).
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD_AVAILABLE, INVALID_REQUEST, INTERNAL_ERROR
}
