package app.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;

/**
 * Static state shared by the Facebook code. Every field starts null, false or empty until
 * something assigns it.
 */
public class FbEventsHolder {
    public static CallbackManager callbackManager = null;
    public static AppEventsLogger appEventsLogger = null;
    public static boolean debugMode = false;
    public static boolean initialized = false;
    /**
     * Fixed at five slots, all starting null.
     */
    public static String[] tokenStrings = new String[5];
    public static ProfileTracker profileTracker = null;
    public static AccessTokenTracker accessTokenTracker = null;
    public static AccessToken accessToken = null;
    public static ShareDialog shareDialog = null;
    public static Activity activity = null;
}
