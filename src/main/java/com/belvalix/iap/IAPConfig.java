/*
 * Parses an in-app purchase configuration JSON into an enable flag, a consume-as-non-consume flag
 * and a map from product ID to product type, then answers queries on them. An empty string, or the
 * no-argument constructor, leaves the config disabled with an empty map. A JSON error is logged
 * rather than thrown, and fields read before the failure keep their values.
 */
package com.belvalix.iap;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPConfig {

    private static final String KEY_IS_ENABLE = "enable";
    private static final String KEY_IS_CONSUME_AS_NON_CONSUME = "consume_as_non_consume";
    private static final String KEY_PRODUCTS = "products";
    private boolean isEnable = false;
    private boolean isConsumeAsNonConsume = false;
    /**
     * Keys are the product IDs from the "products" object; a product without a "type" field is
     * stored as Consumable.
     */
    private final Map<String, IAPProductType> productIdsMap = new HashMap<>();


    public IAPConfig() {
    }

    public IAPConfig(String json) {
        if (json.isEmpty()) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(KEY_IS_ENABLE)) {
                isEnable = jsonObject.getBoolean(KEY_IS_ENABLE);
            }
            if (jsonObject.has(KEY_IS_CONSUME_AS_NON_CONSUME)) {
                isConsumeAsNonConsume = jsonObject.getBoolean(KEY_IS_CONSUME_AS_NON_CONSUME);
            }
            if (jsonObject.has(KEY_PRODUCTS)) {
                // "products" must be an object keyed by product ID whose values are objects, e.g.
                // {"p1": {}} yields p1 → Consumable. A value that is not an object throws, which
                // ends the loop and keeps the products already added.
                JSONObject productsJsonArray = jsonObject.getJSONObject(KEY_PRODUCTS);
                Iterator<String> keys = productsJsonArray.keys();
                while (keys.hasNext()) {
                    String productId = keys.next();
                    IAPProductType type = IAPProductType.Consumable;
                    if (productsJsonArray.getJSONObject(productId).has("type")) {
                        type = IAPProductType.FromString(productsJsonArray.getJSONObject(productId).getString("type"));
                    }
                    productIdsMap.put(productId, type);
                }
            }
        } catch (JSONException e) {
            IAPLogger.log("IAPConfig", "IAPConfig", "json解析失败" + e.getMessage());
        }
    }

    /**
     * Reads the named asset line by line and joins the lines with no separator. On an IOException
     * it returns whatever text was read before the failure, possibly an empty string.
     */
    private static String loadAssetsFile(Context context, String channel) {
        StringBuilder json = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(channel);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Scans the whole map and returns matching IDs in HashMap iteration order, which is
     * unspecified; an empty list means no product has that type.
     */
    public List<String> getProductIds(IAPProductType type) {
        List<String> result = new ArrayList<>();
        for (String productId : productIdsMap.keySet()) {
            if (productIdsMap.get(productId) == type) {
                result.add(productId);
            }
        }
        return result;
    }

    public boolean isConsumeAsNonConsume() {
        return isConsumeAsNonConsume;
    }

    public boolean isNotEnable() {
        return !isEnable;
    }
}
