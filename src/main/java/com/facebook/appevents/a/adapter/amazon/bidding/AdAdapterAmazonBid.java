/*
 * Sets up this bidding network and routes price queries to the adapter registered for each
 * placement. init runs super.init, then the network setup calls, and catches and logs any
 * exception they throw. generateRequestTiming looks up the placement in mapAdapter and passes
 * itself to the banner or interstitial adapter. That adapter later reports back through
 * onGotQueryInfo or onGotQueryInfoFailed. Queries for other show types are ignored.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.fn1;
import com.chartboost.heliumsdk.impl.g33;
import com.chartboost.heliumsdk.impl.i6;
import com.chartboost.heliumsdk.impl.i73;
import com.chartboost.heliumsdk.impl.tl;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;

import java.util.HashMap;
import java.util.Map;

public class AdAdapterAmazonBid extends AdPlatformAdapter {

    /**
     * Returns with no callback at all when the i6.d() check fails, the placement has no adapter,
     * or adType maps to Unknown. In those cases the caller gets neither onGotQueryInfo nor
     * onGotQueryInfoFailed.
     */
    @Override
    public void generateRequestTiming(String adPlacementId, int adType) {
        if (!i6.d()) {
            g33.h("Amazon SDK init fail");
            return;
        }
        AdAdapter adapter = mapAdapter.get(adPlacementId);
        if (adapter == null) {
            return;
        }

        AdShowType type = AdShowType.getByInteger(adType);
        if (type == AdShowType.Unknown) {
            return;
        }

        // If the adapter's class does not match the show type, the mismatch is only logged. No
        // query starts and no failure is reported.
        if (type == AdShowType.BANNER) {
            if(adapter instanceof AdAdapterBannerAmazonBid) {
                ((AdAdapterBannerAmazonBid) adapter).bidQueryPriceWithPlatformAdapter(this);
            } else {
                g33.h("Adapter not instanceof Amazon " + type.getName());
            }
        }

        if (type == AdShowType.INTERSTITIAL) {
            if(adapter instanceof AdAdapterInterstitialAmazonBid) {
                ((AdAdapterInterstitialAmazonBid) adapter).bidQueryPriceWithPlatformAdapter(this);
            } else {
                g33.h("Adapter not instanceof Amazon " + type.getName());
            }
        }
    }

    @Override
    public void init(Activity activity, int placementNumberId, String appId) {
        super.init(activity, placementNumberId, appId);
        // Exceptions from the setup calls are caught and only logged as an appId problem, so init
        // does not throw them after super.init has run.
        try{
            i6.c(activity, appId);
            i6.f = true;
            Map<String, String> customAttributes = new HashMap<>();
            // A failure to set the mediation attribute is caught separately, so setup carries on
            // to the success log.
            try {
                i6.a("mediationName", "OTHER");
            } catch (RuntimeException rt) {
                tl.w(fn1.c);
                i73.l0(2, 1, "Fail to execute addCustomAttribute method", rt);
            }
            g33.i("SDK initial succeed.");
        } catch (Exception e) {
            g33.h("SDK initial fail. Please check appId");
        }

    }
}
