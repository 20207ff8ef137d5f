// Stand-in for the Facebook SDK's FacebookSdk (com.facebook, sign-in and app events; not rebuilt
// here): keeps the settings it is given; initializing tells the callback on the main thread.
package com.facebook;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

import standin.StandIn;

public final class FacebookSdk {
    public static boolean initialized = false;
    public static boolean fullyInitialized = false;
    public static boolean autoLogAppEventsEnabled = false;
    public static boolean autoInitEnabled = false;
    public static boolean debugEnabled = false;
    public static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        StandIn.later(callback::onInitialized);
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
