/*
 * Share callback in which cancel, error and success each end in an empty debug check, so no
 * outcome changes state.
 */
package app.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import app.util.DeviceUtil;

public final class ShareCallback implements FacebookCallback {
    @Override
    public void onCancel() {
        if (DeviceUtil.debug) {
        }
    }

    @Override
    public void onError(FacebookException exception) {
        if (DeviceUtil.debug) {
        }
    }

    /**
     * Success casts the result to Sharer.Result, so a result of another type throws
     * ClassCastException.
     */
    @Override
    public void onSuccess(Object result) {
        ((Sharer.Result) result).toString();
        if (DeviceUtil.debug) {
        }
    }
}
