/*
 * Keeps a persistent list of purchase tokens not yet consumed, plus a last-used IAP version
 * string, in a private SharedPreferences file. The list is loaded once at construction and changed
 * in memory. After each add or removal it is rewritten as a single " ### "-joined string.
 */
package com.belvalix.iap;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IAPData {
    private final Context context;
    private final List<String> unConsumedPurchases;
    private static final String KEY_IAP_VERSION = "iap_version";
    private static final String KEY_UN_APPLIED_PURCHASES = "unconsumed_purchases";
    private static final String PREFS_NAME = "Cocos2dxPrefsFileIAP";
    /**
     * A token that contains this sequence would come back as several entries on the next load.
     */
    private static final String SPLIT_CHARS = " ### ";

    public IAPData(Context context) {
        this.context = context;
        this.unConsumedPurchases = new ArrayList<>();
        loadUnconsumedPurchases();
    }

    private void loadUnconsumedPurchases() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE);
        // split() takes a regex, but this separator has no special characters and matches
        // literally. When nothing is stored, the empty default splits into one empty element.
        String[] unconsumedPurchases = sharedPreferences.getString(KEY_UN_APPLIED_PURCHASES, "").split(SPLIT_CHARS);
        Collections.addAll(unConsumedPurchases, unconsumedPurchases);
    }

    private void saveUnconsumedPurchases() {
        String unconsumedPurchases = String.join(SPLIT_CHARS, unConsumedPurchases);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_UN_APPLIED_PURCHASES, unconsumedPurchases);
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }

    public void addUnconsumedPurchase(String purchaseToken) {
        // Duplicates are not checked, and a later removal drops only the first matching entry.
        unConsumedPurchases.add(purchaseToken);
        saveUnconsumedPurchases();
    }

    public String getLastIAPVersion() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(KEY_IAP_VERSION, "V6");
    }

    public boolean isUnconsumedPurchase(String purchaseToken) {
        return unConsumedPurchases.contains(purchaseToken);
    }

    public void purchaseConsumed(String purchaseToken) {
        unConsumedPurchases.remove(purchaseToken);
        saveUnconsumedPurchases();
    }

    public void setLastIAPVersion(String version) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_IAP_VERSION, version);
        editor.apply();
    }

}
