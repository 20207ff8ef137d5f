// Stand-in for the Tapjoy SDK's TJConnectListener (com.tapjoy, not served by a public registry).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
