// Stand-in for the Smaato SDK's BannerView (com.smaato.sdk, not served by a public registry): a
// banner view that loads an ad space once the SDK is initialized (an empty ad space fails) and
// tells the listener it was given.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.SmaatoSdk;

import standin.StandIn;

public class BannerView extends FrameLayout {
    private EventListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener eventListener) {
        listener = eventListener;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        StandIn.later(() -> {
            if (SmaatoSdk.isInitialized() && !adSpaceId.isEmpty()) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }
}
