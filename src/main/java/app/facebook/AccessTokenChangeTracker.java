/*
 * Access token tracker whose change callback only runs an empty debug check, so token changes
 * cause no action.
 */
package app.facebook;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

import app.util.DeviceUtil;

public final class AccessTokenChangeTracker extends AccessTokenTracker {
    @Override
    public void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken) {
        if (DeviceUtil.debug) {
        }
    }
}
