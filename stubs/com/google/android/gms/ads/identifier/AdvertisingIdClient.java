// Stand-in for Google Play services' AdvertisingIdClient (not served by a public registry): the
// advertising id is only what a test set; without one Play services is not available.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static String advertisingId = null;

    /**
     * No main-thread check; the SDK throws there.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (advertisingId == null) {
            throw new IOException("Google Play services is not available");
        }
        return new Info(advertisingId);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
