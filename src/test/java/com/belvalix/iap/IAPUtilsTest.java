/*
 * Drives the older IAPUtils static API against PlayStoreStandIn. setUp clears IAPUtils' static
 * product lists and id map, which would otherwise carry over between tests. It then registers a
 * consumable and a subscription, requests their info and calls startup. PayStart buys and PayEnd
 * finishes a purchase by consuming or acknowledging it, while the query calls report
 * subscriptions, history and restores, all as callbacks recorded in NativeGame.calls.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.PlayStoreStandIn;

import java.util.Arrays;

import org.cocos2dx.lib.NativeGame;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Store purchases driven through IAPUtils' static entry points, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class IAPUtilsTest {
    /**
     * Milliseconds in a day, for checking expiry timestamps.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        PlayStoreStandIn.reset();
        NativeGame.calls.clear();
        IAPUtils.mInappList.clear();
        IAPUtils.mSubsList.clear();
        IAPUtils.mPidMap.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new IAPUtils(activity).onCreate(null);
        PlayStoreStandIn.addProduct("{productId:'coins', type:'inapp', title:'Coins', description:'100 coins', price:'$0.99'}");
        PlayStoreStandIn.addProduct("{productId:'vip', type:'subs', title:'VIP', description:'VIP pass', price:'$4.99',"
                + " freeTrialPeriod:'P3D', subscriptionPeriod:'P1M'}");
        // Space-separated "id,number" pairs, one for each product registered above.
        IAPUtils.ReqItemInfo("coins,0 vip,2");
        IAPUtils.startup();
    }

    @Test
    public void consumablePurchaseIsReportedThenConsumedAndAnUnpaidOneFails() throws Exception {
        assertEquals("$0.99", IAPUtils.getPrice("coins"));

        PlayStoreStandIn.setNextPurchase("coins", false);
        IAPUtils.PayStart("coins");
        String purchased = NativeGame.callsTo("IAPUtils.nativeOnPurchased").get(0);
        assertTrue(purchased, purchased.contains("coins"));
        assertEquals(1, NativeGame.callsTo("IAPUtils.nativeOnNewTrans").size());

        // A second PayStart before PayEnd repeats the same purchased callback and records no
        // failure.
        IAPUtils.PayStart("coins");
        assertEquals(Arrays.asList(purchased, purchased), NativeGame.callsTo("IAPUtils.nativeOnPurchased"));
        assertTrue(NativeGame.callsTo("IAPUtils.nativeOnFailed").isEmpty());

        // PayEnd consumes the coins purchase, leaving one consumed token.
        IAPUtils.PayEnd("coins");
        assertEquals(1, PlayStoreStandIn.consumedTokens.size());

        // No next purchase is set, so this one fails with code 1 and the cancel message.
        IAPUtils.PayStart("coins");
        String failed = NativeGame.callsTo("IAPUtils.nativeOnFailed").get(0);
        assertTrue(failed, failed.endsWith(", 1, User has cancelled Purchase!)"));
    }

    @Test
    public void subscriptionTransInfoCountsTrialAndPeriodDaysAndIsAcknowledged() throws Exception {
        PlayStoreStandIn.setNextPurchase("vip", false);
        IAPUtils.PayStart("vip");
        String call = NativeGame.callsTo("IAPUtils.nativeOnNewTrans").get(0);
        // The transaction JSON is the whole argument list between the first "(" and the final ")".
        JSONObject trans = new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
        long purchaseTime = Long.parseLong(trans.getString("purchaseTime"));
        // Expiry is the purchase time plus the 3-day trial (P3D) and the month period (P1M)
        // counted as 30 days: 3 + 30 = 33 days.
        assertEquals(purchaseTime + 33 * DAY, Long.parseLong(trans.getString("expiresDate")));
        assertEquals(1, trans.getInt("isTrialPeriod"));
        assertEquals(0, trans.getInt("isIntroPeriod"));

        IAPUtils.PayEnd("vip");
        // A subscription is acknowledged on PayEnd rather than consumed.
        assertEquals(1, PlayStoreStandIn.acknowledgedTokens.size());

        // Querying purchases marks vip as subscribed and sends nativeOnAlterTrans twice.
        IAPUtils.queryPurchasesAsync();
        assertEquals("IAPUtils.nativeOnSetIsSubscribe(vip, true)", NativeGame.callsTo("IAPUtils.nativeOnSetIsSubscribe").get(0));
        assertEquals(2, NativeGame.callsTo("IAPUtils.nativeOnAlterTrans").size());
    }

    @Test
    public void pendingPurchaseFailsAsDeveloperError() {
        PlayStoreStandIn.setNextPurchase("coins", true);
        IAPUtils.PayStart("coins");
        // A pending purchase reports code 5 with an empty product id and never reaches
        // nativeOnPurchased.
        assertEquals("IAPUtils.nativeOnFailed(, 5, DEVELOPER ERROR.)", NativeGame.callsTo("IAPUtils.nativeOnFailed").get(0));
        assertTrue(NativeGame.callsTo("IAPUtils.nativeOnPurchased").isEmpty());
    }

    @Test
    public void historyAndRestoreReportEarlierPurchases() {
        PlayStoreStandIn.setNextPurchase("coins", false);
        IAPUtils.PayStart("coins");
        IAPUtils.PayEnd("coins");

        IAPUtils.queryPurchasesHistory();
        assertEquals(1, NativeGame.callsTo("IAPUtils.nativeOnGetPurchasesHistory").size());

        // A new IAPUtils over the same activity, followed by startupEx, restores the earlier coins
        // purchase.
        new IAPUtils(IAPUtils.sInstance.mActivity).onCreate(null);
        IAPUtils.startupEx();
        assertEquals(1, NativeGame.callsTo("IAPUtils.nativeOnRestoreProduct").size());
    }
}
