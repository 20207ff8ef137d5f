/*
 * Static, process-wide state for the Facebook integration: callback manager, event logger,
 * trackers, token, share dialog and activity, plus flags. None of it is set here; every field
 * starts null, false or a fixed array.
 */
package app.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;

public class FbEventsHolder {
    public static CallbackManager callbackManager = null;
    public static AppEventsLogger logger = null;
    public static boolean debugMode = false;
    public static boolean isEnabled = false;
    /**
     * Set by a resume that came before init; init then activates the app.
     */
    public static boolean pendingActivate = false;
    /**
     * Five fixed slots, each null until something assigns it.
     */
    public static String[] friendNames = new String[5];
    public static ProfileTracker profileTracker = null;
    public static AccessTokenTracker tokenTracker = null;
    public static AccessToken accessToken = null;
    public static ShareDialog shareDialog = null;
    public static Activity activity = null;
}
