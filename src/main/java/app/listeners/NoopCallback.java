/*
 * Singleton result callback. onComplete branches on whether info.code is zero, but both branches
 * hold only empty debug checks, so every result is ignored.
 */
package app.listeners;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.MessageInfo;
import app.util.DeviceUtil;

public final class NoopCallback implements ResultCallback {
    public static final NoopCallback instance = new NoopCallback();

    @Override
    public final void onComplete(MessageInfo info) {
            if (info.code == 0) {
                if (DeviceUtil.debug) {
                }
            } else {
                if (DeviceUtil.debug) {
                }
            }
    }

    /**
     * The private constructor makes instance the only object of this class.
     */
    private NoopCallback() {
    }
}
