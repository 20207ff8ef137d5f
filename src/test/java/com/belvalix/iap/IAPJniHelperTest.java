/*
 * Drives in-app purchases through IAPJniHelper's static calls against PlayStoreStandIn, whose
 * products, next purchase, feature support and availability each test sets. Every native callback
 * is recorded in NativeGame.calls as a "Class.method(args)" string, and the tests assert on those
 * strings. setUp resets both, creates an activity, passes it to IAPUtils.onCreate and registers
 * only the coins product. A purchase made before loadIAPConfig fails as NotReady.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStoreStandIn;
import com.belvalix.iap.worker.IAPWorkerCenter;

import java.time.Duration;

import org.cocos2dx.lib.NativeGame;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Configured purchases driven through IAPJniHelper, as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class IAPJniHelperTest {
    /**
     * Lenient JSON: coins has no type and counts as Consumable, gems is Consumable and noads is
     * NonConsumable. Only coins exists in the store.
     */
    private static final String CONFIG = "{enable:true, products:{coins:{}, gems:{type:'Consumable'}, noads:{type:'NonConsumable'}}}";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PlayStoreStandIn.reset();
        NativeGame.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new IAPUtils(activity).onCreate(null);
        PlayStoreStandIn.addProduct("{productId:'coins', type:'inapp', title:'Coins', description:'100 coins', price:'$0.99'}");
    }

    private void assertFailed(String productId, IAPErrorCode code, String message) {
        // Only the first recorded failure is checked, so tests that expect several failures clear
        // NativeGame.calls between cases.
        assertEquals("IAPJniHelper.nativeOnProductPurchaseFail(" + productId + ", " + code.getErrorCode() + ", " + message + ")",
                NativeGame.callsTo("IAPJniHelper.nativeOnProductPurchaseFail").get(0));
    }

    @Test
    public void loadedConfigSyncsProductsAndAPaidPurchaseIsDeliveredAndConsumed() throws Exception {
        IAPJniHelper.loadIAPConfig(CONFIG);
        // Loading the config starts a product sync that reports completion exactly once.
        assertEquals(1, NativeGame.callsTo("IAPJniHelper.nativeOnProductInfoSyncFinished").size());
        // The product info JSON carries the store's price as displayPrice and its description as
        // desc.
        JSONObject info = new JSONObject(IAPJniHelper.getProductInfoJsonString("coins"));
        assertEquals("$0.99", info.getString("displayPrice"));
        assertEquals("100 coins", info.getString("desc"));

        // false makes the next purchase paid rather than pending; the pending case passes true.
        PlayStoreStandIn.setNextPurchase("coins", false);
        IAPJniHelper.purchase("coins");
        assertEquals("IAPJniHelper.nativeOnProductPurchaseSuccess(coins)",
                NativeGame.callsTo("IAPJniHelper.nativeOnProductPurchaseSuccess").get(0));
        // A delivered consumable is consumed, which leaves one token in consumedTokens.
        assertEquals(1, PlayStoreStandIn.consumedTokens.size());
    }

    @Test
    public void configParsingKeepsTypesAndDefaults() {
        IAPConfig config = new IAPConfig(CONFIG);
        assertFalse(config.isNotEnable());
        assertFalse(config.isConsumeAsNonConsume());
        assertEquals(2, config.getProductIds(IAPProductType.Consumable).size());
        assertEquals("[noads]", config.getProductIds(IAPProductType.NonConsumable).toString());

        // An empty string gives a disabled config. A product whose value is not an object (b:7) is
        // dropped, while a:{} defaults to Consumable.
        assertTrue(new IAPConfig("").isNotEnable());
        IAPConfig broken = new IAPConfig("{enable:true, consume_as_non_consume:true, products:{a:{}, b:7}}");
        assertTrue(broken.isConsumeAsNonConsume());
        assertEquals("[a]", broken.getProductIds(IAPProductType.Consumable).toString());
    }

    @Test
    public void unconsumedTokensSurviveANewInstance() {
        // Every step uses a new IAPData over the same activity, so the records must outlive each
        // instance. The same order is added twice and consumed once and is still unconsumed, so
        // each add needs its own consume.
        new IAPData(activity).addUnconsumedPurchase("order-1");
        new IAPData(activity).addUnconsumedPurchase("order-1");
        IAPData data = new IAPData(activity);
        data.purchaseConsumed("order-1");
        assertTrue(new IAPData(activity).isUnconsumedPurchase("order-1"));
        new IAPData(activity).purchaseConsumed("order-1");
        assertFalse(new IAPData(activity).isUnconsumedPurchase("order-1"));
    }

    @Test
    public void withoutProductDetailsSupportTheV5WorkerTakesOverAndIsRemembered() {
        // With product details reported unsupported, the sync still finishes and the version label
        // saved is V5.
        PlayStoreStandIn.setFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS, false);
        IAPJniHelper.loadIAPConfig(CONFIG);
        assertEquals(1, NativeGame.callsTo("IAPJniHelper.nativeOnProductInfoSyncFinished").size());
        assertEquals("V5", new IAPData(activity).getLastIAPVersion());

        // No next purchase is set, so under V5 the purchase fails as a user cancel with an empty
        // product id.
        IAPJniHelper.purchase("coins");
        assertFailed("", IAPErrorCode.UserCancel, IAPErrorCode.UserCancel.getErrorMsg());
    }

    @Test
    public void pendingUnknownAndUnsyncedPurchasesFail() {
        // No config is loaded yet, so the purchase fails as NotReady.
        IAPJniHelper.purchase("coins");
        assertFailed("coins", IAPErrorCode.NotReady, IAPErrorCode.NotReady.getErrorMsg());

        NativeGame.calls.clear();
        IAPJniHelper.loadIAPConfig(CONFIG);
        // true makes the next purchase pending, reported as Pending with the store's pending
        // message.
        PlayStoreStandIn.setNextPurchase("coins", true);
        IAPJniHelper.purchase("coins");
        assertFailed("coins", IAPErrorCode.Pending, "付款未完成。");

        NativeGame.calls.clear();
        // noads is configured but has no store product, so it fails as ProductNotExist with the id
        // in the message.
        IAPJniHelper.purchase("noads");
        assertFailed("noads", IAPErrorCode.ProductNotExist, "未找到ProductId: noads");
    }

    @Test
    public void purchaseBeforeProductsSyncedIsNotReady() {
        // Resetting the store after setUp removes coins, so the sync never reports completion and
        // the purchase fails as NotReady with the retrying message.
        PlayStoreStandIn.reset();
        IAPJniHelper.loadIAPConfig(CONFIG);
        assertTrue(NativeGame.callsTo("IAPJniHelper.nativeOnProductInfoSyncFinished").isEmpty());
        IAPJniHelper.purchase("coins");
        assertFailed("coins", IAPErrorCode.NotReady, "未能与GooglePlay同步商品，正在重试，请稍后再试.");
    }

    @Test
    public void anUnavailableStoreIsRetriedWithDoublingDelaysUntilItAnswers() {
        // The connection attempts at 0 s and 1 s find the store unavailable, so the version stays
        // null.
        PlayStoreStandIn.setServiceAvailable(false);
        IAPWorkerCenter center = new IAPWorkerCenter(activity, new IAP(activity));
        center.initIAPConfig(CONFIG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(center.getWorker().getSupportVersion());

        PlayStoreStandIn.setServiceAvailable(true);
        // Total time is 2.9 s, and the next attempt comes 2 s after the one at 1 s, so nothing has
        // answered yet; the extra 0.1 s reaches 3 s and the connection succeeds with V6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(center.getWorker().getSupportVersion());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("V6", center.getWorker().getSupportVersion());
    }
}
