package com.facebook.appevents.a.adapter.criteo.bidding;

import com.criteo.publisher.Bid;
import com.criteo.publisher.Criteo;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.CriteoInterstitial;
import com.criteo.publisher.CriteoInterstitialAdListener;
import com.criteo.publisher.model.InterstitialAdUnit;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Bids first: bidQueryPrice tells the game the bid's CPM (0 without a bid); a won bid is kept and the
 * next preload loads the ad from it, a lost one is dropped.
 */
public class AdAdapterInterstitialCriteoBid extends AdAdapter implements IAdBidding, CriteoInterstitialAdListener {
    public CriteoInterstitial interstitial = null;
    public Bid bid = null;

    @Override
    public void bidQueryPrice() {
        // The price reaches the game on the GL thread, like the other native callbacks.
        Criteo.getInstance().loadBid(new InterstitialAdUnit(adId), response -> {
            // A null response is stored as well, which clears any earlier bid.
            bid = response;
            // getPrice is a double, e.g. a 1.25 CPM bid is sent as 1.25f; with no bid the game
            // gets 0.
            final float price = response == null ? 0f : (float) response.getPrice();
            Cocos2dxHelper.runOnGLThread(() -> AdJniHelper.nativeCallbackOnPriceReady(adapterKey, price));
        });
    }

    /**
     * Criteo needs no word of a win: the bid simply stays for the next preload.
     */
    @Override
    public void notifyWin() {
    }

    @Override
    public void notifyLoss() {
        // Drops the lost bid so the next preload does not use it.
        bid = null;
    }

    @Override
    public void preload() {
        super.preload();

        if (isAdCanPreload()) {
            // A new interstitial is made for each load, and the previous one is dropped.
            interstitial = new CriteoInterstitial();
            interstitial.setCriteoInterstitialAdListener(this);
            onSdkAdStartLoading();
            interstitial.loadAd(bid);
            // Each bid is used for one load only.
            bid = null;
        }
    }

    @Override
    public void show() {
        // Showing without a loaded ad reports a close at once.
        if (isAdCanShow() && interstitial != null && interstitial.isAdLoaded()) {
            onSdkAdShowing();
            interstitial.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdReceived(CriteoInterstitial criteoInterstitial) {
        onSdkAdLoaded();
    }

    @Override
    public void onAdFailedToReceive(CriteoErrorCode code) {
        onSdkAdLoadError(code == CriteoErrorCode.ERROR_CODE_NO_FILL, code.name());
    }

    @Override
    public void onAdOpened() {
        onPauseGameByAd();
    }

    @Override
    public void onAdClosed() {
        onSdkAdClosed();
    }

    @Override
    public void onAdClicked() {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onAdLeftApplication() {
    }
}
