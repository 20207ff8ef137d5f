/*
 * Maps integer ad-type codes to ad adapter objects, gives every adapter the same do-nothing
 * defaults, and provides callbacks into the native game code. A caller gets an instance from
 * create, which only uses no-argument constructors. It must then call init to set the activity,
 * adapterKey, adId and adType that later calls read. Subclasses override the lifecycle, preload
 * and show methods. When their SDK reports an event, they call one of the onSdk callbacks, which
 * posts an AdJniHelper call to the Cocos2d-x GL thread. That call carries adapterKey and, for most
 * events, adId.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterBannerApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterInterstitialApplovin;
import com.facebook.appevents.a.adapter.applovin.AdAdapterVideoApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterInterstitialChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdAdapterInterstitialCriteoBid;
import com.facebook.appevents.a.adapter.facebook.AdAdapterBannerFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterNativeFacebook;
import com.facebook.appevents.a.adapter.facebook.AdAdapterVideoFacebook;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterBannerFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterBannerSmaato;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterVideoTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterInterstitialVungle;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVideoVungle;

import app.util.DeviceUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdAdapter {

    public Activity activity;
    /**
     * Every native callback below is keyed on adapterKey. It stays null until init runs, so a
     * callback fired before init forwards null.
     */
    public String adapterKey;
    public String adId;
    public int adType;

    //======================= ad type =======================
    public static final int AdType_Interstitial_Admob		= 100;
    /**
     * Codes put the ad kind in the hundreds digit (1 interstitial, 2 native, 3 video, 4 banner, 5
     * app open). For most codes the remainder is a platform number from AdPlatformAdapter, e.g.
     * 305 is video with remainder 5, the Unity platform.
     */
    public static final int AdType_Interstitial_Facebook 	= 101;
    public static final int AdType_Interstitial_Chartboost	= 102;
    public static final int AdType_Interstitial_Applovin	= 103;
    public static final int AdType_Interstitial_Vungle		= 104;
    public static final int AdType_Interstitial_Unity		= 105;
    public static final int AdType_Interstitial_IronSource	= 107;
    public static final int AdType_Interstitial_Facebook_Bid = 109;
    public static final int AdType_Interstitial_Criteo_Bid  = 110;


    public static final int AdType_Native_Facebook         = 201;
    public static final int AdType_Native_Bulldog          = 206;

    public static final int AdType_Banner_Admob				= 400;
    public static final int AdType_Banner_Facebook 			= 401;
    public static final int AdType_Banner_Criteo_Bid 		= 402;
    public static final int AdType_Banner_Facebook_Bid		= 403;
    public static final int AdType_Banner_Smaato            = 405;
    public static final int AdType_Banner_Applovin					= 406;



    public static final int AdType_Video_Admob				= 300;
    public static final int AdType_Video_Facebook			= 301;
    public static final int AdType_Video_Vungle				= 304;
    public static final int AdType_Video_Unity				= 305;
    public static final int AdType_Video_Applovin			= 306;
    public static final int AdType_Video_IronSource			= 307;
    public static final int AdType_Video_Tapjoy           	= 308;
    public static final int AdType_Video_Facebook_Bid 		= 309;

    public static final int AdType_AppOpenAds_Admob		    = 500;


    public int getAdType() {
        return adType;
    }

    /**
     * Only stores the four values and touches no SDK. The callbacks below read adapterKey and adId
     * from these fields later, so init has to run on the object returned by create before it is
     * used.
     */
    public void init(Activity activity_, String adapterKey_, String _adId, int _adType) {
        this.activity = activity_;
        this.adapterKey = adapterKey_;
        this.adId = _adId;
        this.adType = _adType;
    }

    /**
     * Never returns null, because each listed code builds its concrete adapter and anything else
     * goes through createWithAdType, which also ends in a plain AdAdapter. Unity interstitial and
     * video need API 19 (KitKat) or higher. On older devices a base AdAdapter is returned instead,
     * whose isReady is false and whose show does nothing.
     */
    public static AdAdapter create(int adType_) {
        AdAdapter adAdapter = null;

        switch (adType_) {
            case  AdType_Interstitial_Admob	:
                adAdapter = new AdAdapterInterstitialAdmob();
                break;
            case AdType_Interstitial_Facebook :
                adAdapter = new AdAdapterInterstitialFacebook();
                break;
            case AdType_Interstitial_Chartboost :
                adAdapter = new AdAdapterInterstitialChartboost();
                break;
            case AdType_Interstitial_Applovin :
                adAdapter = new AdAdapterInterstitialApplovin();
                break;
            case AdType_Interstitial_Vungle :
                adAdapter = new AdAdapterInterstitialVungle();
                break;
            case AdType_Interstitial_Unity :
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    adAdapter = new AdAdapterInterstitialUnity();
                else
                    adAdapter = new AdAdapter();
                break;
            case AdType_Interstitial_Facebook_Bid :
                adAdapter = new AdAdapterInterstitialFacebookBid();
                break;
            case AdType_Interstitial_Criteo_Bid :
                adAdapter = new AdAdapterInterstitialCriteoBid();
                break;
            case AdType_Native_Facebook :
                adAdapter = new AdAdapterNativeFacebook();
                break;

            case AdType_Banner_Admob	:
                adAdapter = new AdAdapterBannerAdmob();
                break;
            case AdType_Banner_Facebook	:
                adAdapter = new AdAdapterBannerFacebook();
                break;
            case AdType_Banner_Facebook_Bid :
                adAdapter = new AdAdapterBannerFacebookBid();
                break;
            case AdType_Banner_Smaato :
                adAdapter = new AdAdapterBannerSmaato();
                break;
            case AdType_Banner_Applovin					:
                adAdapter = new AdAdapterBannerApplovin();
                break;

            case AdType_Video_Admob :
                adAdapter = new AdAdapterVideoAdmob();
                break;
            case AdType_Video_Facebook :
                adAdapter = new AdAdapterVideoFacebook();
                break;
            case AdType_Video_Vungle :
                adAdapter = new AdAdapterVideoVungle();
                break;
            case AdType_Video_Unity :
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    adAdapter = new AdAdapterVideoUnity();
                else
                    adAdapter = new AdAdapter();
                break;
            case AdType_Video_Applovin			:
                adAdapter = new AdAdapterVideoApplovin();
                break;
            case AdType_Video_Tapjoy			:
                adAdapter = new AdAdapterVideoTapjoy();
                break;
            case AdType_Video_Facebook_Bid		:
                adAdapter = new AdAdapterVideoFacebookBid();
                break;
            case AdType_AppOpenAds_Admob :
                adAdapter = new AdAdapterAppOpenAdmob();
                break;
            default:
                // Codes missing from the switch above land here, e.g. 107 and 307 for IronSource,
                // 206 for native Bulldog, or any unknown number.
                adAdapter = createWithAdType(adType_);
                break;
        }
        return adAdapter;
    }

    /**
     * The IronSource adapters are looked up by class name at runtime, so this class holds no
     * compile-time reference to them, and any other code loads the base AdAdapter by name. If
     * lookup, construction or the cast throws an Exception, the stack trace is printed and a plain
     * AdAdapter is returned. For example, 307 without the IronSource class on the classpath yields
     * an adapter that never reports ready.
     */
    public static AdAdapter createWithAdType(int adType_) {
        AdAdapter adAdapter = null;
        String name;
        switch(adType_) {
            case AdType_Interstitial_IronSource :
                name = "com.facebook.appevents.a.adapter.ironsource.AdAdapterInterstitialIronSource";
                break;
            case AdType_Video_IronSource :
                name = "com.facebook.appevents.a.adapter.ironsource.AdAdapterVideoIronSource";
                break;
            default:
                name = "com.facebook.appevents.a.adapter.AdAdapter";
                break;
        }
        try {
            Class<?> cls = Class.forName(name);
            adAdapter = (AdAdapter) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            adAdapter = new AdAdapter();
        }
        return adAdapter;
    }


    public void onResume() {}
    public void onPause() {}
    /**
     * False tells the caller the back press was not consumed by this adapter.
     */
    public boolean onBackPressed() { return false; }
    public void onStart() {}
    public void onStop() {}
    public void onDestroy() {}
    /**
     * In the base class isReady is false while isAdCanShow and isAdCanPreload are true, so for a
     * base adapter only isReady shows that nothing can be displayed.
     */
    public boolean isReady() { return false; }
    public boolean isAdCanShow() { return true; }
    public boolean isAdCanPreload() { return true; }
    public void preload() {}
    public void show() {}

    /**
     * The base class ignores alpha, so a subclass that does not override this simply shows at full
     * opacity through its own show.
     */
    public void showWithAlpha(float alpha) {
        this.show();
    }

    public void hide() {}

    /**
     * Returns an empty string rather than null, so callers that read native content from a
     * non-native adapter get no null.
     */
    public String getNativeAdContentJson() { return  "";}
    public void nativeAdShow(){}
    public void nativeAdClicked(){}
    public void nativeAdChoiceClicked(){}
    public void nativeAdClosed(){}

    public void showBanner() {}
    public void hideBanner() {}


    /**
     * Does nothing even when DeviceUtil.debug is set. The message strings built by callers
     * are still concatenated.
     */
    public static void log(String functionName, String msg) {
        if (DeviceUtil.debug) {
            // Log output is disabled in this build.
        }
    }

    /**
     * Whatever thread the SDK reports on, the native call is posted with
     * Cocos2dxHelper.runOnGLThread and runs later on the GL thread, after this method returns.
     * adapterKey is a field read when the Runnable runs, not when it is posted.
     */
    public void onSdkAdLoaded() {
        AdAdapter.log("onSdkAdLoaded", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoaded(adapterKey);
            }
        });
    }

    /**
     * isNoFill and msg are final parameters captured by value in the Runnable, so they keep the
     * values of this call even if another error arrives before the GL thread runs it.
     */
    public void onSdkAdLoadError(final boolean isNoFill, final String msg) {
        AdAdapter.log("onSdkAdLoadError", "=====  adId: " + adId + " isNoFill: " + isNoFill + " msg:" + msg +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoadError(adapterKey, isNoFill, msg);
            }
        });
    }

    /**
     * adId is read from the field when the Runnable executes. A re-init with a different adId
     * before the GL thread drains its queue would report the new id.
     */
    public void onSdkAdShowing() {
        AdAdapter.log("onSdkAdShowing", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdShow(adapterKey, adId);
            }
        });
    }

    public void onSdkAdStartLoading() {
        AdAdapter.log("onSdkAdStartLoading", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdStartLoading(adapterKey);
            }
        });
    }

    public void onSdkAdClicked() {
        AdAdapter.log("onSdkAdClicked", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClicked(adapterKey, adId);
            }
        });
    }

    public void onSdkAdClosed() {
        AdAdapter.log("onSdkAdClosed", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClosed(adapterKey, adId);
            }
        });
    }

    /**
     * Forwards both adapterKey and adId so native code can credit the reward to the specific ad
     * that was shown.
     */
    public void onSdkVideoAdRewardGot() {
        AdAdapter.log("onSdkVideoAdRewardGot", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
            }
        });
    }

    /**
     * Unlike most callbacks here this one builds no log message and forwards only adapterKey.
     */
    public void onSdkAdContinue() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.onSdkAdContinue(adapterKey);
            }
        });
    }

    public void onPauseGameByAd() {
        AdAdapter.log("onPauseGameByAd", "=====  adId: " + adId +  "=====");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
            }
        });
    }

    /**
     * Also skips logging and forwards adapterKey and adId on the GL thread like the others.
     */
    public void onSdkChangeLoadedState2Failed() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
            }
        });
    }

}
