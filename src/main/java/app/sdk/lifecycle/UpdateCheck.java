package app.sdk.lifecycle;

import android.app.Activity;

import app.promo.PromoManager;
import app.promo.SdkManager;

/**
 * Shows the update dialog on the given activity when the game is out of date.
 */
public class UpdateCheck {
    public static Activity activity;

    /**
     * Set activity first; the dialog is shown on it.
     */
    public static void check() {
        if (!SdkManager.isUpToDate()) {
            PromoManager.showUpdateDialog(activity);
        }
    }
}
