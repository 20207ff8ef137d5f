// Stand-in for the Facebook SDK's ProfileTracker (com.facebook, sign-in and app events; not rebuilt
// here): no profile ever changes here, so there is nothing to track or stop.
package com.facebook;

public abstract class ProfileTracker {
    public void stopTracking() {
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
