// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads, not served by a public
// registry): loads through the listener it was given; its assets name its placement.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends StandInAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdHeadline() {
        return "Headline of " + placementId;
    }

    public String getAdBodyText() {
        return "Body of " + placementId;
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getAdvertiserName() {
        return "Advertiser of " + placementId;
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdChoicesLinkUrl() {
        return "https://www.facebook.com/ads/ad_choices";
    }
}
