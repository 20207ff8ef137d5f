/*
 * Answers requests for a disabled ad right away, so callers waiting on callbacks get an outcome.
 * preload reports a load error, show and nativeAdShow report closed, and bidQueryPrice reports a
 * price error. The remaining overrides do nothing.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.g33;
import com.facebook.appevents.a.bidding.IAdBidding;

/**
 * 空实现的adapter，相当于屏蔽此广告
 * */
public class EmptyAdapter extends AdAdapter implements IAdBidding {

    public int getAdType() {
        return this.adType;
    }

    public void init(Activity activity, String placementName, String adID, int adType){
        super.init(activity, placementName, adID, adType);
        g33.i("Ad "+adID+"is Empty");
    }

    @Override
    public void preload() {
        // false is passed as onSdkAdLoadError's first flag, and the message is fixed.
        onSdkAdLoadError(false, "Android SDK Version is not supported.");
    }

    @Override
    public void show() {
        // Reports closed at once, because there is nothing to display.
        onSdkAdClosed();
    }

    @Override
    public void nativeAdShow() {
        onSdkAdClosed();
    }

    @Override
    public void bidQueryPrice() {
        OnSdkPriceError("Android SDK Version is not supported.");
    }

    @Override
    public void notifyLoss(float price) {

    }

    @Override
    public void notifyWin(float price) {

    }

    @Override
    public void destructCallback() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void showBanner() {

    }

    @Override
    public void showWithAlpha(float alpha) {

    }
}
