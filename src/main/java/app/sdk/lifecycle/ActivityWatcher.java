package app.sdk.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tracks whether the game is in the background, for SdkManager's onStop and onResume.
 */
public class ActivityWatcher {
    public static Activity activity;
    /**
     * Starts false: the game counts as in front until it goes to the background.
     */
    public static boolean inBackground = false;
    public static ActivityStateListener listener;

    /**
     * Class name of the activity on top of this app's task, e.g. an ad's activity shown over the
     * game; "" when it cannot be told.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task; on newer Android this lists just the app's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
