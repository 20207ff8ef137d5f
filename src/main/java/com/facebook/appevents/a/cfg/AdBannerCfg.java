/*
 * Holds banner settings for the whole process in static fields with defaults: the AdMob and
 * com.facebook.ads banner sizes, scale, bottom margin, height and two background image resource
 * ids. Each setter overwrites the shared value that later reads return. The two Billiards_ methods
 * restore the banner sizes to the values the fields start with.
 */
package com.facebook.appevents.a.cfg;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

/**
 * Banner广告配置
 */
public class AdBannerCfg
{

    /**
     * Both background ids start at -1 and keep that value until a setter changes it.
     */
    public static int backgroundImageResource =-1 ;
    public static int backgroundImageResource2 =-1 ;
    //Admob广告所需的size
    public static AdSize admobBannerAdSize  = AdSize.BANNER;
    public static com.facebook.ads.AdSize facebookBannerSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
    /**
     * Defaults until set: scale 1.0, bottom margin 0 and height 0.
     */
    public static float bannerScale = 1.0f;
    public static int bannerBottomMargin = 0;
    public static float bannerHeight = 0;

    /**
     * 获取banner在底部的距离
     */
    public static int getBannerBottomMargin()
    {
        return bannerBottomMargin;
    }

    public static void setBannerBottomMargin(int bannerBottomMargin) {
        AdBannerCfg.bannerBottomMargin = bannerBottomMargin;
    }

    /**
     * 获取Banner缩放
     */
    public static float getBannerScale() {
        return bannerScale;
    }

    public static void setBannerScale(float bannerScale) {
        AdBannerCfg.bannerScale = bannerScale;
    }

    public static void setAdmobBannerAdSize(AdSize size)
    {
        admobBannerAdSize = size;
    }

    public static void Billiards_SetAdmobBannerAdSize()
    {
        // Sets the same AdSize.BANNER the field starts with.
        setAdmobBannerAdSize(AdSize.BANNER);
    }

    public static void setFacebookBannerSize(com.facebook.ads.AdSize size)
    {
        facebookBannerSize = size;
    }

    public static void Billiards_SetFacebookBannerSize()
    {
        // Sets the same BANNER_HEIGHT_50 the field starts with.
        setFacebookBannerSize(com.facebook.ads.AdSize.BANNER_HEIGHT_50);
    }

    public static AdSize getAdmobBannerAdSize()
    {
        return admobBannerAdSize;
    }

    public static com.facebook.ads.AdSize getFacebookBannerSize()
    {
        return facebookBannerSize;
    }

    public static float getBannerPixHeight(Context ctx){
        // Always measures the standard AdSize.BANNER, not admobBannerAdSize, in pixels for the
        // context's display density; e.g. its 50 dp height gives 150 at density 3.0.
        return AdSize.BANNER.getHeightInPixels(ctx);
    }

    public static int getBackgroundImageResource() {
        return backgroundImageResource;
    }

    public static void setBackgroundImageResource(int backgroundImageResource) {
        AdBannerCfg.backgroundImageResource = backgroundImageResource;
    }
    public static int getBackgroundImageResource2() {
        return backgroundImageResource2;
    }
    public static void setBackgroundImageResource2(int backgroundImageResource2) {
        AdBannerCfg.backgroundImageResource2 = backgroundImageResource2;
    }

    public static float getBannerHeight() {
        return bannerHeight;
    }

    public static void setBannerHeight(float bannerHeight) {
        AdBannerCfg.bannerHeight = bannerHeight;
    }
}
