package shared.game.app;

import android.app.Application;

import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;

/**
 * The game's Application, created before any activity; app-open ads load through it.
 */
public class ApplicationContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, so app-open ads have the application.
        AdAdapterAppOpenAdmob.myApplication = this;
    }
}
