// Stand-in for the Play Install Referrer library's InstallReferrerClient (not served by a public
// registry): the referrer is only what a test set; without one the service answers that the feature
// is not supported. Answers on the main thread.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import standin.StandIn;

public class InstallReferrerClient {
    public static String installReferrer = null;

    private boolean connected = false;

    public interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = installReferrer != null;
        StandIn.later(() -> listener.onInstallReferrerSetupFinished(
                connected ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        // This works even when not connected, unlike the library, which throws
        // IllegalStateException then.
        return new ReferrerDetails(installReferrer);
    }

    public void endConnection() {
        connected = false;
    }
}
