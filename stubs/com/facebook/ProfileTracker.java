// Stand-in for the Facebook SDK's ProfileTracker (com.facebook, sign-in and app events; not rebuilt
// here): tracks from construction until stopTracking.
package com.facebook;

public abstract class ProfileTracker {
    private boolean tracking = true;

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
