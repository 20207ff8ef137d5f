/*
 * Singleton runnable whose run only performs an empty debug check; use instance.
 */
package app.listeners;

import app.util.DeviceUtil;

public final class NoopRunnable implements Runnable {
    public static final NoopRunnable instance = new NoopRunnable();

    @Override
    public final void run() {
        if (DeviceUtil.debug) {
        }
    }

    private NoopRunnable() {
    }
}
