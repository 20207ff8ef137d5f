/*
 * Builds the banner strip that banner subclasses fill with their ad views, and switches it on and
 * off. init creates an outer layout with bottom gravity (adLayout), puts the strip (adViewLayout)
 * inside it, adds both over the activity's content and hides them. showBanner and hideBanner then
 * only change adLayout's visibility. When AdBannerCfg reports a background image resource, the
 * strip also holds a framed inner layout (adViewBgLayout), and ad views go there instead. The
 * final preload and show fix the call order for subclasses: preload delegates to preloadCacheAd,
 * and show calls swap before showCurrentAd.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.a.cfg.AdBannerCfg;

public abstract class AdAdapterBanner extends AdAdapter {

    /**
     * Stays null unless the background-image branch of createAdViewLayout has run.
     */
    protected LinearLayout adViewBgLayout = null;
    protected LinearLayout adViewLayout = null;

    protected LinearLayout adLayout = null;

    public LinearLayout createAdBackViewLayout() {
        // The frame is sized from the banner pixel height: 1.06 times it tall and 8.4535 times it
        // wide. For a 100 px banner the frame is 106 px tall and 845 px wide after the int casts.
        float bannerHeight = AdBannerCfg.getBannerPixHeight(this.activity);
        LinearLayout adView = new LinearLayout(this.activity);
        adView.setGravity(android.view.Gravity.CENTER |  android.view.Gravity.BOTTOM);
        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(adLayoutParams);
        // The params object was already attached on the line above, so these edits change the
        // attached object in place.
        adLayoutParams.height = (int) (bannerHeight * 1.06);
        adLayoutParams.width = (int) (bannerHeight * 8.4535);
        adView.setBackgroundResource(AdBannerCfg.getBackgroundImageResource2());
        return adView;
    }

    public LinearLayout createAdLayout() {
        adLayout = new LinearLayout(this.activity);
        adLayout.setGravity(android.view.Gravity.BOTTOM);
        return adLayout;
    }

    public LinearLayout createAdViewLayout() {
        LinearLayout adView = new LinearLayout(this.activity);
        adView.setGravity(android.view.Gravity.CENTER |  android.view.Gravity.BOTTOM);
        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.setMargins(0,0,0,AdBannerCfg.getBannerBottomMargin());
        // This height applies only without a background image; the else branch replaces it.
        adLayoutParams.height = (int) AdBannerCfg.getBannerPixHeight(this.activity);
        if (!isBannerWithBackgroundImage()) {
            adView.setBackgroundColor(android.graphics.Color.BLACK);
        }
        else {
            adView.setBackgroundResource(AdBannerCfg.getBackgroundImageResource());
            adViewBgLayout = createAdBackViewLayout();
            adView.addView(adViewBgLayout);
            // The framed strip is 1.25 times taller, and its margin scales the same way. For a 100
            // px banner and a 20 px margin, the strip is 125 px tall with a 24 px bottom margin
            // (25 minus 1).
            adLayoutParams.height = (int) (AdBannerCfg.getBannerPixHeight(this.activity) * 1.25);
            adLayoutParams.setMargins(0,0,0,(int)((double)AdBannerCfg.getBannerBottomMargin() * 1.25 - 1));
        }
        adView.setClickable(true);
        adView.setLayoutParams(adLayoutParams);
        return adView;
    }

    @Override
    public void hideBanner() {
        super.hideBanner();

        // adLayout is only created in init, so this needs init to have run first.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(final Activity inActivity, final String inAdapterKey, final String adID, int adType) {
        super.init(inActivity, inAdapterKey, adID, adType);

        // The order matters: the strip can only be added once adLayout exists, and the whole tree
        // is attached to the activity in one call.
        adLayout = createAdLayout();

        adViewLayout = createAdViewLayout();
        adLayout.addView(this.adViewLayout);

        this.activity.addContentView(this.adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Hide by default.
        adLayout.setVisibility(View.GONE);
    }

    public boolean isBannerWithBackgroundImage() {
        // A value of -1 means no background image is configured.
        return -1 != AdBannerCfg.getBackgroundImageResource();
    }

    /**
     * Puts a subclass's banner view in the strip (inside the framed layout when there is a
     * background image), scaled by AdBannerCfg's banner scale.
     */
    protected void addAdView(View view) {
        view.setScaleX(AdBannerCfg.getBannerScale());
        view.setScaleY(AdBannerCfg.getBannerScale());
        (isBannerWithBackgroundImage() ? adViewBgLayout : adViewLayout).addView(view);
    }

    @Override
    public final void preload() {
        preloadCacheAd();
    }

    /**
     * The default does nothing; subclasses that load from a token override it.
     */
    public void preloadCacheAd(String inJsonStr) {};
    public abstract void preloadCacheAd();

    @Override
    public final void show() {
        // swap runs first so that the view filled by the last preload becomes the current one
        // before it is displayed.
        swap();
        showCurrentAd();
    }

    public abstract void showCurrentAd();

    public abstract void swap();

    @Override
    public void showBanner() {
        super.showBanner();

        adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This is the token-based load path; it reaches only the one-argument preloadCacheAd.
     */
    public final void preload(String inJsonStr) {
        preloadCacheAd(inJsonStr);
    }

}
