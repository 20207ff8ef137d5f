package app.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * A helper class to enable full screen mode
 */

public class FullScreenHelper {

    /**
     * Must be set before enableImmersiveMode runs, or getWindow throws NullPointerException.
     */
    public static Activity activity;

    @SuppressLint("NewApi")
    public static void enableImmersiveMode() {
        View decorView = activity.getWindow().getDecorView();
        // ORs into the current flags so bits already set stay set. IMMERSIVE_STICKY is added only
        // when SDK_INT is at least KITKAT, where the flag exists.
        final int flags =
                decorView.getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Drops the activity reference; set it again before enableImmersiveMode.
     */
    public static void release() {
        activity = null;
    }
}
