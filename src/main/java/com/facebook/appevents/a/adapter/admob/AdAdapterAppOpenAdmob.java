/*
 * Loads and shows one Google app-open ad at a time. preload() reuses a cached ad that is under
 * four hours old; otherwise it starts a portrait load whose callback stores the ad and its load
 * time. show() presents the ad only when no app-open ad is on screen and the cached one is still
 * fresh, and it clears the ad on dismissal so the next preload fetches a new one. Each outcome is
 * reported to the base adapter through its onSdk hooks.
 */
package com.facebook.appevents.a.adapter.admob;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import shared.game.app.ApplicationContext;

import java.util.Date;

public class AdAdapterAppOpenAdmob extends AdAdapter {

    public String AD_UNIT_ID = "";
    public static ApplicationContext myApplication;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so every instance shares it. It becomes true only once the ad is confirmed on screen
     * and false again on dismissal, which blocks a second show in between.
     */
    public static boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load; it stays 0 until a load succeeds.
     */
    public long loadTime = 0;

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the wall-clock time elapsed since loadTime with numHours converted to milliseconds.
     * With numHours 4 the limit is 14,400,000 ms, so an ad loaded 5 hours ago gives false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = System.currentTimeMillis() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad is available*/
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void preload() {
        AD_UNIT_ID = this.adId;

        // A fresh cached ad is reported as loaded at once and no new request is made.
        if (isAdAvailable()) {
            onSdkAdLoaded();
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        onSdkAdLoaded();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        if (loadAdError == null) {
                            onSdkAdLoadError(false, "load app open ads error");
                        } else {
                            // A no-fill code is flagged apart from other failures, and the
                            // response info is passed on as text.
                            onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, String.valueOf(loadAdError.getResponseInfo()));
                        }
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // If an ad is already showing, or the cached ad is missing or stale, the call ends at once
        // with a close report instead of showing anything.
        if (!isShowingAd && isAdAvailable()) {
            onSdkAdShowing();

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AdAdapterAppOpenAdmob.this.appOpenAd = null;
                            isShowingAd = false;

                            AdAdapterAppOpenAdmob.this.onSdkAdClosed();
                        }

                        // This only reports a close; the cached ad reference and isShowingAd keep
                        // their current values.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdAdapterAppOpenAdmob.this.onSdkAdClosed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The pause is requested first, and the shared flag is set only once
                            // the SDK confirms the ad is displayed.
                            AdAdapterAppOpenAdmob.this.onPauseGameByAd();
                            isShowingAd = true;
                        }
                    };

            appOpenAd.show(activity, fullScreenContentCallback);
        } else {
            onSdkAdClosed();
        }
    }
}
