// Stand-in for the Facebook SDK's LoggingBehavior (com.facebook, sign-in and app events; not
// rebuilt here).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
