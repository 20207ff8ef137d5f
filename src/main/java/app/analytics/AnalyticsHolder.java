/*
 * Static, process-wide slots for the activity, Firebase Analytics instance, an enabled flag and a
 * user id.
 */
package app.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHolder {
    public static Activity activity;
    public static FirebaseAnalytics firebaseAnalytics;
    public static boolean enabled;
    public static String userId;
}
