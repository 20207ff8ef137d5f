package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.facebook.bidder.FacebookAdBidFormat;
import com.facebook.biddingkit.facebook.bidder.FacebookBid;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Facebook bidding platform: its id list is the Facebook app id the bids are asked under.
 */
public class AdAdapterFacebookBid extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        BiddingKit.init(activity);
    }

    /**
     * One ad adapter's bid. query tells the game the bid's CPM (0 without a bid) and, with a bid, its
     * payload; the bid is told whether it won, is kept after a win for the next load and dropped after
     * a loss.
     */
    public static class Bidding {
        private final AdAdapter adapter;
        private final FacebookAdBidFormat format;
        private FacebookBid bid = null;

        public Bidding(AdAdapter adapter, FacebookAdBidFormat format) {
            this.adapter = adapter;
            this.format = format;
        }

        public void query() {
            // The app id is the id list of the Facebook bidding platform, so that platform must be
            // set up before any query.
            String appId = AdUtils.getAdPlatformAdapter(AdPlatform_Facebook_Bid).getIdList();
            new FacebookBidder.Builder(appId, adapter.adId, format).build().requestBid(response -> {
                // A null response replaces any earlier bid, so a later takePayload yields "".
                bid = response;
                // No bid is reported to the game as price 0.
                final float price = response == null ? 0f : (float) response.getPrice();
                // The game callbacks run on the GL thread, the price always before the payload.
                Cocos2dxHelper.runOnGLThread(() -> {
                    AdJniHelper.nativeCallbackOnPriceReady(adapter.adapterKey, price);
                    if (response != null) {
                        AdJniHelper.nativeCallbackOnFacebookGotEncryptCPM(adapter.adapterKey, response.getPayload());
                    }
                });
            });
        }

        public void win() {
            if (bid != null) {
                bid.notifyWin();
            }
        }

        public void loss() {
            if (bid != null) {
                bid.notifyLoss();
                // After a loss the bid is dropped; after a win it stays for takePayload.
                bid = null;
            }
        }

        /**
         * The kept bid's payload, used once; "" without one, which fails to load.
         */
        public String takePayload() {
            String payload = bid == null ? "" : bid.getPayload();
            // Cleared so the same payload is never loaded twice.
            bid = null;
            return payload;
        }
    }
}
