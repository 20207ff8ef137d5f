/*
 * Connects a Cocos2d-x game's native layer to a BillingManager for in-app purchases. The activity
 * constructs this class, which stores itself as the static sInstance, then calls onCreate, which
 * creates the BillingManager and IAP that every static billing call uses. ReqItemInfo fills the
 * shared product lists and the type map, and querySkuDetailsAndPurchases reads them. The
 * runNative* methods send billing results to native code by posting each native call to the GL
 * thread through Cocos2dxHelper.runOnGLThread. Dialog work and product queries are posted to the
 * activity's UI thread.
 */
package com.belvalix.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.belvalix.iap.billing.BillingManager;

import store.billing.api.model.PurchaseInfo;
import app.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IAPUtils {
    /**
     * Set only by the constructor; the static methods dereference it, so the activity must
     * construct this class before any of them runs.
     */
    public static IAPUtils sInstance = null;
    public Activity mActivity = null;
    /**
     * Static but created in onCreate, so any static billing method called before onCreate
     * dereferences null.
     */
    public static BillingManager mBillingManager;
    public IAP mIap = null;
    public static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
    public static final String TAG = "Billing";
    public static ProgressDialog progressDialog = null;
    /**
     * Maps each product id from ReqItemInfo to the ProductType whose ordinal equals the entry's
     * numeric type code.
     */
    public static Map<String, ProductType> mPidMap = new HashMap<>();
    /**
     * Lists are only appended to, so calling ReqItemInfo twice with the same ids adds duplicate
     * entries.
     */
    public static List<String> mInappList = new ArrayList<>();//products without configuring the subscription time
    public static List<String> mSubsList = new ArrayList<>();//subscription time of products that have been configured

    public IAPUtils(Activity activity) {
        mActivity = activity;
        sInstance = this;
    }

    public static IAPUtils getInstance() {
        return sInstance;
    }

    public IAP getIap() {
        return mIap;
    }

    /**
     * Must run before onResume, onDestroy and any static billing call, because it creates both
     * managers they forward to.
     */
    public void onCreate(Bundle savedInstanceState) {
        mBillingManager = new BillingManager(mActivity);
        mIap = new IAP(mActivity);
    }

    public void onResume() {
        if (DeviceUtil.debug) {
        }
        mBillingManager.onResume();
        mIap.onResume();
    }

    public void onDestroy() {
        if (DeviceUtil.debug) {
        }
        mBillingManager.onDestroy();
        mIap.onDestroy();
    }

    /**
     * The neutral OK button has a null listener, so tapping it only dismisses the dialog.
     */
    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Adds an "Error: " prefix and shows the text through alert.
     */
    public void complain(String message) {
        alert("Error: " + message);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Reads the developer payload of the purchase; every purchase is currently accepted.
     * <p>
     *            WARNING: Locally generating a random string when starting a purchase and
     *            verifying it here might seem like a good approach, but this will fail in the
     *            case where the user purchases an item on one device and then uses your app on
     *            a different device, because on the other device you will not have access to the
     *            random string you originally generated.
     * <p>
     *            We recommend that you use your own server to store the developer payload.
     */
    public boolean verifyDeveloperPayload(PurchaseInfo p) {
        p.json.optString("developerPayload");
        /*
         * TODO: verify that the developer payload of the purchase is correct. It will be
         * the same one that you sent when initiating the purchase.
         *
         * WARNING: Locally generating a random string when starting a purchase and
         * verifying it here might seem like a good approach, but this will fail in the
         * case where the user purchases an item on one device and then uses your app on
         * a different device, because on the other device you will not have access to the
         * random string you originally generated.
         *
         * We recommend that you use your own server to store the developer payload.
         */
        return true;
    }

    public static void startup() {
        mBillingManager.connectToPlayBillingService();
    }

    public static void startupEx() {
        mBillingManager.firstConnectToPlayBillingService();
    }

    public static void queryPurchasesAsync() {
        mBillingManager.queryPurchasesAsync();
    }

    public static void queryPurchasesHistory() {
        mBillingManager.queryPurchasesHistoryEx();
    }

    public static String getPrice(String pid) {
        if (DeviceUtil.debug) {
        }
        return mBillingManager.getPrice(pid);
    }

    /**
     * Queries a single product on the UI thread. It checks mInappList first, then mSubsList, and
     * passes a one-element list for the matching type and an empty list for the other. A pid in
     * neither list sends no query. A pid in both lists is queried as in-app only.
     */
    public static void querySkuDetailsAndPurchases(String pid) {

        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> inappList = new ArrayList<>();
                List<String> subsList = new ArrayList<>();

                if (mInappList.contains(pid)) {
                    inappList.add(pid);
                    mBillingManager.querySkuDetailsAndPurchases(inappList, subsList);
                } else if (mSubsList.contains(pid)) {
                    subsList.add(pid);
                    mBillingManager.querySkuDetailsAndPurchases(inappList, subsList);
                }
            }
        });
    }

    /**
     * Passes the shared static lists themselves, so ReqItemInfo must have filled them first;
     * otherwise both lists are empty.
     */
    public static void querySkuDetailsAndPurchases() {

        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBillingManager.querySkuDetailsAndPurchases(mInappList, mSubsList);
            }
        });
    }

    /**
     * Forwards the item key to BillingManager.onSignatureVerified, posted to the UI thread.
     */
    public static void PayEnd(final String strItemKey) {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtil.debug) {
                }
                mBillingManager.onSignatureVerified(strItemKey);
            }
        });
    }

    /**
     * Unlike PayEnd, this is not posted to the UI thread; it starts the purchase flow on whatever
     * thread calls it, using the stored activity.
     */
    public static void PayStart(final String strItemKey) {
        if (DeviceUtil.debug) {
        }
        mBillingManager.initiatePurchaseFlow(sInstance.mActivity, strItemKey);
    }

    /**
     * Returns the activity's package name, read through the singleton.
     */
    public static String java_getApplicationId() {
        return sInstance.mActivity.getPackageName();
    }

    //callback
    public static native void nativeOnNewTrans(String strJsontransInfo);

    /**
     * Each runNative* wrapper copies its arguments into final locals and posts the matching native
     * call to the Cocos2d-x GL thread, so native code is never entered from the calling thread.
     */
    public static void runNativeOnNewTrans(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnNewTrans(info);
            }
        });
    }

    public static native void nativeOnFailed(String strJsontransInfo, int errorCode, String errorStr);

    /**
     * The message text is built here on the calling thread by BillingManager.logErrorMsg, so the
     * posted native call receives the raw code together with that text.
     */
    public static void runNativeOnFailed(final String strJsonPurchaseInfo, final int errorCode) {
        errorCode2String(errorCode);
        if (DeviceUtil.debug) {
        }
        final String msg = mBillingManager.logErrorMsg(errorCode);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnFailed(strJsonPurchaseInfo, errorCode, msg);
            }
        });
    }

    public static native void nativeOnPurchased(String strJsontransInfo, String strSignature);

    public static void runNativeOnPurchased(final String strJsonPurchaseInfo, final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnPurchased(strJsonPurchaseInfo, strSignature);
            }
        });
    }

    public static native void nativeOnRestore(String strJsontransInfo, String strSignature);

    public static void runNativeOnRestore(final String strJsonPurchaseInfo, final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnRestore(strJsonPurchaseInfo, strSignature);
            }
        });
    }

    public static native void nativeOnRestoreProduct(String strJsontransInfo, String strSignature);

    public static void runNativeOnRestoreProduct(final String strJsonPurchaseInfo, final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnRestoreProduct(strJsonPurchaseInfo, strSignature);
            }
        });
    }

    public static native void nativeOnQuerySkuDetails();
    public static void runNativeQuerySkuDetails() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnQuerySkuDetails();
            }
        });
    }

    public static native void nativeOnGetPurchasesHistory(String strJsontransInfo);

    public static void runNativeOnGetPurchasesHistory(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnGetPurchasesHistory(info);
            }
        });
    }

    public static native void nativeOnAlterTrans(String strJsontransInfo);

    public static void runNativeOnAlterTrans(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnAlterTrans(info);
            }
        });
    }

    public static native void nativeOnSetIsSubscribe(String goodId, boolean isSubscribe);

    /**
     * The product id is passed to the native side as its goodId argument.
     */
    public static void runNativeOnSetSubscribe(final String pid, final boolean isSubscribe) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnSetIsSubscribe(pid, isSubscribe);
            }
        });
    }

    /**
     * Parses space-separated "pid,type" entries. For example, "gems,0 vip,2" adds gems to
     * mInappList with type Consumables and vip to mSubsList with type Subscribe. An entry without
     * a comma makes fields.get(1) throw IndexOutOfBoundsException, and any exception stops parsing
     * with earlier entries already stored.
     */
    public static void ReqItemInfo(String strJson) {

        Iterator itemIterator = (new ArrayList(Arrays.asList(strJson.split(" ")))).iterator();

        while (itemIterator.hasNext()) {
            String items = (String) itemIterator.next();
            ArrayList fields = new ArrayList(Arrays.asList(items.split(",")));
            // Codes 0 and 1 (consumable, non-consumable) go to the in-app list, while 2 and 3 go
            // to the subscription list. Any other code joins neither list.
            if (((String) fields.get(1)).equals("0") || ((String) fields.get(1)).equals("1")) {
                mInappList.add((String) fields.get(0));
            } else if (((String) fields.get(1)).equals("2") || ((String) fields.get(1)).equals("3")) {
                mSubsList.add((String) fields.get(0));
            }

            // The code is used directly as an enum ordinal. A non-numeric code throws
            // NumberFormatException, and a number outside 0..3 throws
            // ArrayIndexOutOfBoundsException, in both cases before the map is updated.
            int index = Integer.parseInt((String) fields.get(1));
            mPidMap.put((String) fields.get(0), ProductType.values()[index]);
        }
        mInappList.toString();
        mSubsList.toString();
        if (DeviceUtil.debug) {
        }
    }

    //////////////////////////
    public static void buildProgressDialog() {
        // Reuses one static dialog, created lazily on the first call. The message and cancelable
        // flag are set again on every show, so a reused dialog always looks the same.
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(sInstance.mActivity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage("loading...");
                progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                progressDialog.show();
            }
        });
    }

    /**
     * Runs on the caller's thread rather than being posted like buildProgressDialog. It does
     * nothing when no dialog exists or it is hidden, and the dialog object is kept for the next
     * build.
     */
    public static void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps a numeric response code to its name. For example, 7 gives ITEM_ALREADY_OWNED, -3 gives
     * SERVICE_TIMEOUT, and any unlisted value gives "not define".
     */
    public static String errorCode2String(int errorCode) {
        if (errorCode == 0) {
            return "ok";
        } else if (errorCode == 1) {
            return "USER_CANCELED";
        } else if (errorCode == 2) {
            return "SERVICE_UNAVAILABLE";
        } else if (errorCode == 3) {
            return "BILLING_UNAVAILABLE";
        } else if (errorCode == 4) {
            return "ITEM_UNAVAILABLE";
        } else if (errorCode == 5) {
            return "DEVELOPER_ERROR";
        } else if (errorCode == 6) {
            return "ERROR";
        } else if (errorCode == 7) {
            return "ITEM_ALREADY_OWNED";
        } else if (errorCode == 8) {
            return "ITEM_NOT_OWNED";
        } else if (errorCode == -1) {
            return "SERVICE_DISCONNECTED";
        } else if (errorCode == -2) {
            return "FEATURE_NOT_SUPPORTED";
        } else if (errorCode == -3) {
            return "SERVICE_TIMEOUT";
        } else {
            return "not define";
        }
    }

    /**
     * Returns null for an id that ReqItemInfo never registered, including any call made before
     * ReqItemInfo runs.
     */
    public static ProductType getProductType(String index) {
        return mPidMap.get(index);
    }

    /**
     * Constant order is significant: ReqItemInfo picks a constant by ordinal, so codes 0 to 3 map
     * in this exact sequence.
     */
    public enum ProductType {
        Consumables, Non_Consumables, Subscribe, SubscribeAutoRenew
    }

}
