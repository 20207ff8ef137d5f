package app.promo.extra;

import android.app.Activity;

/**
 * Holds the activity for SDKs beyond the ones SdkManager sets up; this build has none.
 */
public class ExtraSdk {
    public static Activity activity;

    /**
     * Only keeps the activity; nothing else is set up here.
     */
    public static void init(Activity activity) {
        ExtraSdk.activity = activity;
    }
}
