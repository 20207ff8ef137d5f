/*
 * Login callback that acts on no outcome: cancel and success only run empty debug checks, and
 * error reads the message and drops it.
 */
package app.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.util.DeviceUtil;

public final class FacebookLoginCallback implements FacebookCallback {
    @Override
    public void onCancel() {
        if (DeviceUtil.debug) {
        }
    }

    @Override
    public void onError(FacebookException exception) {
        exception.getMessage();
    }

    @Override
    public void onSuccess(Object result) {
        // The untyped result is cast to LoginResult; a result of any other type throws
        // ClassCastException.
        LoginResult loginResult = (LoginResult) result;
        loginResult.getAccessToken();
        loginResult.toString();

        if (DeviceUtil.debug) {
        }
    }
}
