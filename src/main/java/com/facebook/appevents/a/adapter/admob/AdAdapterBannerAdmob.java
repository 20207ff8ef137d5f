/*
 * Shows a Google banner ad docked at the bottom of the activity. init() builds a full-screen
 * container laid over the content. Inside it goes a bottom strip sized from AdBannerCfg, which is
 * either black or a background image with an extra image frame around the ad. init() then adds the
 * scaled AdView, whose listener forwards SDK events to the base adapter, and starts hidden.
 * Loading happens in preload() or autoPreload(); show, showBanner and hideBanner only change the
 * outer container's visibility, while pause, resume and destroy are passed on to the AdView.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.appevents.a.AdTestDeviceUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.util.DeviceUtil;

public class AdAdapterBannerAdmob extends AdAdapter {
    public LinearLayout adLayout;
    public AdView adView;
    public LinearLayout adViewBgLayout;

    public static void log(String operation, String result) {
        if (DeviceUtil.debug) {
        }
    }

    /**
     * Builds the frame behind the ad, used only with a background image: its height is 1.06 and
     * its width 8.4535 times the banner pixel height, so 100 px gives 106 by 845 px. The params
     * are changed after setLayoutParams, but the layout holds that same object, so the sizes still
     * apply.
     */
    private LinearLayout createAdBackViewLayout() {
        float bottomMargin = (float) AdBannerCfg.getBannerPixHeight(activity);
        LinearLayout adViewBgLayout = new LinearLayout(activity); //create layout
        adViewBgLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewBgLayout.setLayoutParams(adParams);
        adParams.height = (int)((double)bottomMargin*1.06);
        adParams.width = (int)((double)bottomMargin*8.4535);
        adViewBgLayout.setBackgroundResource(AdBannerCfg.getBackgroundImageResource2());

        return adViewBgLayout;
    }

    /**
     * Outermost container with bottom gravity; it is the view whose visibility show and hide
     * switch.
     */
    private LinearLayout createAdLayout() {
        adLayout = new LinearLayout(this.activity);
        adLayout.setGravity(Gravity.BOTTOM);
        return adLayout;
    }

    /**
     * The ad unit comes from adId and the size from AdBannerCfg, and the view is scaled evenly on
     * both axes by the configured banner scale.
     */
    private AdView createAdView() {
        adView = new AdView(this.activity);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize());
        float bannerScale = AdBannerCfg.getBannerScale();
        adView.setScaleX(bannerScale);
        adView.setScaleY(bannerScale);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                if (DeviceUtil.debug) {
                }
                super.onAdClosed();
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (DeviceUtil.debug) {
                }
                super.onAdFailedToLoad(errorCode);
                // A no-fill code is flagged apart from other error codes.
                onSdkAdLoadError(errorCode == AdRequest.ERROR_CODE_NO_FILL, "error " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                if (DeviceUtil.debug) {
                }
                super.onAdLeftApplication();
                // Leaving the app through the ad counts as a click and also asks the game to
                // pause.
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdLoaded() {
                if (DeviceUtil.debug) {
                }
                super.onAdLoaded();
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                if (DeviceUtil.debug) {
                }
                super.onAdOpened();
            }
        });
        return adView;
    }

    /**
     * Bottom strip that holds the ad: full width and one banner height tall, sitting above the
     * configured bottom margin.
     */
    private LinearLayout createAdViewLayout() {
        LinearLayout layoutResult = new LinearLayout(activity);
        layoutResult.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
        adParams.height = (int)AdBannerCfg.getBannerPixHeight(activity);

        if (!isBannerWithBackgroundImage() ) {
            layoutResult.setBackgroundColor(Color.BLACK);
        } else {
            layoutResult.setBackgroundResource(AdBannerCfg.getBackgroundImageResource());
            adViewBgLayout = createAdBackViewLayout();
            layoutResult.addView(adViewBgLayout);

            // With a background image the strip grows by a quarter. A banner height of 100 px and
            // a margin of 40 px give a height of 125 and a bottom margin of 49.
            final float SPACE_RATIO = 0.25f;
            adParams.height = (int)((double)AdBannerCfg.getBannerPixHeight(activity)*(1.0f+SPACE_RATIO));
            adParams.setMargins(0, 0, 0, (int)(((double)AdBannerCfg.getBannerBottomMargin()*(1.0f+SPACE_RATIO))-1.0f));
        }

        // A clickable view consumes touches, so taps on the strip do not reach the views beneath
        // it.
        layoutResult.setClickable(true);
        layoutResult.setLayoutParams(adParams);
        return layoutResult;
    }

    /**
     * A value of -1 from AdBannerCfg is taken to mean no background image is configured.
     */
    private boolean isBannerWithBackgroundImage() {
        return AdBannerCfg.getBackgroundImageResource() != -1;
    }

    /**
     * Same as preload(), except that every AdMob test device from AdTestDeviceUtils is registered
     * on the request.
     */
    public void autoPreload() {
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String testDevice: AdTestDeviceUtils.getAdmobTestDevices()) {
            builder.addTestDevice(testDevice);
        }
        AdRequest adRequest = builder.build();

        onSdkAdStartLoading();
        adView.loadAd(adRequest);
    }

    @Override
    public void hideBanner() {
        log("visibleHideBanner", "");
        super.hideBanner();

        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        // This must run before preload, show or hide, because those use the adView and adLayout
        // created here.
        super.init(activity, adapterKey, adId, adType);

        if (DeviceUtil.debug) {
        }

        // 1. 광고를 담을 layout을 만들어야 함.
        // 1-2. adViewBgLayout : (백그라운드 이미지가 있을때만 생성) 광고뷰를 담는 layout
        // 1-3. layoutOut : 광고뷰를 이 layout에 추가한다.

        adLayout = createAdLayout();
        LinearLayout layoutOut = createAdViewLayout();
        adLayout.addView(layoutOut);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The container is added over the existing content at match-parent size.
        activity.addContentView(adLayout, params);


        // 2. AdMob광고뷰를 생성하고 금방 숨긴다.
        adView = createAdView();
        // The ad goes inside the image frame when one exists, otherwise straight into the strip.
        if (!isBannerWithBackgroundImage()) {
            layoutOut.addView(adView);
        } else {
            adViewBgLayout.addView(adView);
        }

        // The banner starts hidden and appears only through show() or showBanner().
        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The ad is detached from its parent before it is destroyed.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void preload() {
        AdRequest adRequest = new AdRequest.Builder().build();

        onSdkAdStartLoading();
        adView.loadAd(adRequest);
    }

    @Override
    public void show() {
        log("showBanner", "");
        super.show();

        // Unlike showBanner(), this also reports onSdkAdShowing to the base adapter.
        onSdkAdShowing();
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanner() {
        log("visibleShowBanner", "");
        super.showBanner();

        adLayout.setVisibility(View.VISIBLE);
    }
}
