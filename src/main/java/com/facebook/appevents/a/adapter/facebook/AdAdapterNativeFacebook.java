/*
 * Wraps a Facebook Audience Network native ad that the game renders itself. preload replaces any
 * earlier ad with a new one and loads it, and the outcome arrives through onAdLoaded and onError.
 * Once the ad is loaded, its text assets are exported as a JSON string. The game reports show,
 * click, AdChoices and close back through the nativeAd methods. Closing destroys and clears the
 * ad, so isReady stays false until the next preload finishes.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game draws the native ad itself from getNativeAdContentJson and reports what the user does
 * through the nativeAd* calls.
 */
public class AdAdapterNativeFacebook extends AdAdapter implements NativeAdListener {
    public NativeAd nativeAd = null;

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = new NativeAd(activity, adId);
            nativeAd.setAdListener(this);
            onSdkAdStartLoading();
            nativeAd.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness needs both an ad object and a finished load; nativeAdClosed nulls the field,
        // which makes this false.
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    /**
     * The loaded ad's assets as JSON; "" while no ad is loaded.
     */
    @Override
    public String getNativeAdContentJson() {
        if (!isReady()) {
            return "";
        }
        try {
            JSONObject content = new JSONObject();
            content.put("title", nativeAd.getAdHeadline());
            content.put("body", nativeAd.getAdBodyText());
            content.put("callToAction", nativeAd.getAdCallToAction());
            content.put("advertiser", nativeAd.getAdvertiserName());
            content.put("socialContext", nativeAd.getAdSocialContext());
            return content.toString();
        } catch (JSONException e) {
            // A JSON error gives the same empty result as having no loaded ad.
            return "";
        }
    }

    @Override
    public void nativeAdShow() {
        onSdkAdShowing();
    }

    @Override
    public void nativeAdClicked() {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    /**
     * Opens the AdChoices page in the browser.
     */
    @Override
    public void nativeAdChoiceClicked() {
        // The isReady guard keeps this from reading the link from a missing or unloaded ad.
        if (isReady()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.getAdChoicesLinkUrl())));
        }
    }

    @Override
    public void nativeAdClosed() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        onSdkAdClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onSdkAdLoaded();
    }

    /**
     * Clicks are reported only through nativeAdClicked, which the game calls, so the SDK's own
     * click callback adds nothing.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
