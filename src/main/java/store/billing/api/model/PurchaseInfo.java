package store.billing.api.model;

import org.json.JSONObject;

/**
 * A purchase as the store reported it, in its JSON form.
 */
public class PurchaseInfo {
    /**
     * The purchase exactly as the store reported it, kept as JSON.
     */
    public JSONObject json;
}
