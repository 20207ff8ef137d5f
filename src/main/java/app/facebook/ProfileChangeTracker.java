/*
 * Profile tracker whose change callback only runs an empty debug check, so profile changes have no
 * effect.
 */
package app.facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import app.util.DeviceUtil;

public final class ProfileChangeTracker extends ProfileTracker {
    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        if (DeviceUtil.debug) {
        }
    }
}
