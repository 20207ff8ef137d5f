// Stand-in for the Facebook SDK's AccessTokenTracker (com.facebook, sign-in and app events; not
// rebuilt here): tracks from construction until stopTracking.
package com.facebook;

public abstract class AccessTokenTracker {
    private boolean tracking = true;

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
