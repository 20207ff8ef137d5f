// Stand-in for the Tapjoy SDK's TJPlacementVideoListener (com.tapjoy, not served by a public
// registry).
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
