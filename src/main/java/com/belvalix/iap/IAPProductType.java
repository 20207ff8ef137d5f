package com.belvalix.iap;

/**
 * Product types of the purchase config's "type" field.
 */
public enum IAPProductType {
    Consumable, NonConsumable, Subscription;

    /**
     * Matches the constant name, ignoring case; an unknown name counts as Consumable, like a
     * product with no type.
     */
    public static IAPProductType FromString(String type) {
        for (IAPProductType value : values()) {
            // Case-insensitive, so "consumable" and "CONSUMABLE" both match; a null type matches
            // nothing.
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return Consumable;
    }
}
