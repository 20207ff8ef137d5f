/*
 * Static slot for an activity reference shared across the app.
 */
package app.fullscreen;

import android.app.Activity;

public class ActivityHolder {

    public static Activity activity;
}
