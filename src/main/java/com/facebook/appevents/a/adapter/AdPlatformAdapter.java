/*
 * Holds per-network state: the activity, a platform code, an id list string, and a map of
 * AdAdapter objects keyed by adapter key. create picks a concrete platform subclass for a platform
 * code. If it can't, it falls back by class name and finally to this base class, whose lifecycle
 * hooks do nothing. getAdPlatformForAdType converts AdAdapter type codes to these platform codes,
 * which lets a caller pair an ad adapter with the platform object it belongs to.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;

import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdPlatformAdapterCriteo;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterSmaato;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformAdapter {

    public Activity activity;
    /**
     * Keyed by adapterKey. addAdAdapter keeps only the first adapter stored under each key.
     */
    public Map<String, AdAdapter> mapAdapter = new HashMap<String, AdAdapter>();
    public String idList;
    public int adPlatform;

    public String getIdList() { return idList;}

    public static final int AdPlatform_Admob		= 0;
    public static final int AdPlatform_Facebook		= 1;
    public static final int AdPlatform_Chartboost	= 2;
    public static final int AdPlatform_Applovin		= 3;
    public static final int AdPlatform_Vungle		= 4;
    public static final int AdPlatform_Unity		= 5;
    public static final int AdPlatform_Bulldog      = 6;
    public static final int AdPlatform_IronSource	= 7;
    public static final int AdPlatform_Tapjoy		= 8;
    public static final int AdPlatform_Facebook_Bid = 9;
    public static final int AdPlatform_Criteo       = 10;
    public static final int AdPlatform_Smaato       = 11;


    /**
     * apiKey is accepted but not stored, so this overload leaves the same state as the
     * three-argument init.
     */
    public void init(Activity activity_, int adPlatform_, String idList_, String apiKey) {
        this.init(activity_, adPlatform_, idList_);
    }

    public void init(Activity activity_, int adPlatform_, String idList_) {
        this.activity = activity_;
        this.adPlatform = adPlatform_;
        this.idList = idList_;
    }

    /**
     * Takes the type code modulo 100, e.g. 305 gives 5 (Unity) and 109 gives 9 (Facebook_Bid).
     * Video Applovin is special-cased because 306 % 100 is 6, the Bulldog code, while it must map
     * to Applovin (3).
     */
    public static int getAdPlatformForAdType(int adType) {
        if (adType == AdAdapter.AdType_Video_Applovin)
            return AdPlatform_Applovin;
        return adType % 100;
    }

    /**
     * A duplicate key is ignored rather than replacing the stored adapter, so the first
     * registration wins. HashMap also accepts a null key or value here.
     */
    public void  addAdAdapter(String adapterKey, AdAdapter adAdapter) {
        if (!mapAdapter.containsKey(adapterKey)) {
            mapAdapter.put(adapterKey, adAdapter);
        }
    }

    /**
     * Never returns null. Applovin depends on AdAdapterApplovin.isSupportAndroidAPI and Unity on
     * API 19 or higher, and when either check fails a base AdPlatformAdapter with no-op hooks is
     * returned. Codes not listed, such as Facebook (1), Bulldog (6) and IronSource (7), go to
     * createWithPlatform.
     */
    public static AdPlatformAdapter create(int adPlatform_) {
        AdPlatformAdapter adPlatformAdapter = null;
        switch(adPlatform_) {
            case AdPlatform_Admob :
                adPlatformAdapter = new AdAdapterAdmob();
                break;
            case AdPlatform_Facebook_Bid :
                adPlatformAdapter = new AdAdapterFacebookBid();
                break;
            case AdPlatform_Chartboost :
                adPlatformAdapter = new AdAdapterChartboost();
                break;
            case AdPlatform_Applovin :
                if (AdAdapterApplovin.isSupportAndroidAPI()) {
                    adPlatformAdapter = new AdAdapterApplovin();
                }
                else {
                    adPlatformAdapter = new AdPlatformAdapter();
                }
                break;
            case AdPlatform_Tapjoy :
                adPlatformAdapter = new AdAdapterTapjoy();
                break;

            case AdPlatform_Vungle :
                adPlatformAdapter = new AdAdapterVungle();
                break;
            case AdPlatform_Unity :
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    adPlatformAdapter = new AdAdapterUnity();
                else
                    adPlatformAdapter = new AdPlatformAdapter();
                break;
            case AdPlatform_Criteo :
                adPlatformAdapter = new AdPlatformAdapterCriteo();
                break;
            case AdPlatform_Smaato :
                adPlatformAdapter = new AdAdapterSmaato();
                break;
            default:
                adPlatformAdapter = AdPlatformAdapter.createWithPlatform(adPlatform_);
                break;
        }
        return adPlatformAdapter;
    }


    /**
     * IronSource is loaded by class name at runtime, and every other code instantiates the base
     * class by name. Any Exception during lookup, construction or the cast is printed and a base
     * instance is returned instead.
     */
    public static AdPlatformAdapter createWithPlatform(int adPlatform) {
        AdPlatformAdapter adAdapter = null;
        String name;
        switch(adPlatform) {
            case AdPlatform_IronSource :
                name = "com.facebook.appevents.a.adapter.ironsource.AdAdapterIronSource";
                break;
            default:
                name = "com.facebook.appevents.a.adapter.AdPlatformAdapter";
                break;
        }
        try {
            Class<?> cls = Class.forName(name);
            adAdapter = (AdPlatformAdapter) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            adAdapter = new AdPlatformAdapter();
        }
        return adAdapter;
    }

    /**
     * Lifecycle hooks default to no-ops for platforms without a subclass.
     */
    public void onStart() {}

    public void onResume() {}

    public void onStop() {}

    public void onPause() {}

    public void onDestroy() {}

    /**
     * False means the back press was not handled by this platform.
     */
    public boolean onBackPressed() { return false; }

}
