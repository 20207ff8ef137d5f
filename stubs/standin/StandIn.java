// Shared by the ad SDK stand-ins in stubs/: like the real SDKs, they answer on the main thread
// after the call that asked has returned.
package standin;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
