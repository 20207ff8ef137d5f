/*
 * Checks the layout each banner adapter builds in init from the static AdBannerCfg settings: the
 * strip's height and bottom margin, the scale on the ad view, and a frame layout around the ad
 * that appears only once background images are set.
 */
package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.facebook.AdAdapterBannerFacebook;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banner layout from AdBannerCfg, with and without a background image. */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterBannerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetConfig() {
        // AdBannerCfg keeps static process-wide settings, so without this reset the margin, scale
        // and images set below would carry into later tests.
        AdBannerCfg.setBannerBottomMargin(0);
        AdBannerCfg.setBannerScale(1.0f);
        AdBannerCfg.setBackgroundImageResource(-1);
        AdBannerCfg.setBackgroundImageResource2(-1);
    }

    @Test
    public void bannerStripFollowsMarginScaleAndBackground() {
        AdBannerCfg.setBannerBottomMargin(20);
        AdBannerCfg.setBannerScale(0.5f);
        // Read once after margin and scale are set, and every size expected below is a multiple of
        // it.
        int height = (int) AdBannerCfg.getBannerPixHeight(activity);

        AdAdapterBannerFacebook plain = new AdAdapterBannerFacebook();
        plain.init(activity, "plain", "unit", AdAdapter.AdType_Banner_Facebook);
        LinearLayout.LayoutParams strip = (LinearLayout.LayoutParams) plain.adViewLayout.getLayoutParams();
        assertEquals(height, strip.height);
        assertEquals(20, strip.bottomMargin);
        // With no background image configured, the adapter builds no frame layout.
        assertNull(plain.adViewBgLayout);

        AdBannerCfg.setBackgroundImageResource(android.R.color.black);
        AdBannerCfg.setBackgroundImageResource2(android.R.color.white);
        AdAdapterBannerFacebook framed = new AdAdapterBannerFacebook();
        framed.init(activity, "framed", "unit", AdAdapter.AdType_Banner_Facebook);
        framed.preload();
        strip = (LinearLayout.LayoutParams) framed.adViewLayout.getLayoutParams();
        // Once images are set (and after preload), the strip grows to 1.25 times the height and
        // its margin goes from 20 to 24. For example, a height of 100 gives a 125-pixel strip and
        // a frame 106 high and 845 wide.
        assertEquals((int) (height * 1.25), strip.height);
        assertEquals(24, strip.bottomMargin);
        LinearLayout.LayoutParams frame = (LinearLayout.LayoutParams) framed.adViewBgLayout.getLayoutParams();
        assertEquals((int) (height * 1.06), frame.height);
        assertEquals((int) (height * 8.4535), frame.width);
        assertEquals(framed.adView, framed.adViewBgLayout.getChildAt(0));
        assertEquals(0.5f, framed.adView.getScaleX(), 0f);

        // The images are still set from above, so the AdMob adapter is expected to build the
        // scaled, framed view already in init, with no preload call.
        AdAdapterBannerAdmob admob = new AdAdapterBannerAdmob();
        admob.init(activity, "admob", "unit", AdAdapter.AdType_Banner_Admob);
        assertEquals(0.5f, admob.adView.getScaleX(), 0f);
        assertEquals(admob.adView, admob.adViewBgLayout.getChildAt(0));
    }
}
