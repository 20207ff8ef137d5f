/*
 * Result listener that wraps a DataHolder. On a zero code it reads the holder's value, but neither
 * branch acts on it, so results are dropped.
 */
package app.listeners;

import app.sdk.callback.DataHolder;
import app.sdk.callback.MessageInfo;
import app.sdk.callback.ResultListener;
import app.util.DeviceUtil;

public final class SdkCallbackAdapter implements ResultListener {
    private final DataHolder delegate;

    /**
     * delegate is stored as given; a null one makes a successful onResult throw
     * NullPointerException.
     */
    public SdkCallbackAdapter(DataHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(MessageInfo info, String data) {
            if (info.code == 0) {
                String value = delegate.value;
                if (DeviceUtil.debug) {
                }
            } else {
                if (DeviceUtil.debug) {
                }
            }
    }
}
