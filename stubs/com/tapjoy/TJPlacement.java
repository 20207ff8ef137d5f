// Stand-in for the Tapjoy SDK's TJPlacement (com.tapjoy, not served by a public registry): once
// connected, a named placement's content becomes ready and plays its video to the end, telling the
// listeners it was given; an empty name fails.
package com.tapjoy;

import standin.StandIn;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady = false;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        StandIn.later(() -> {
            contentReady = Tapjoy.isConnected() && !name.isEmpty();
            if (contentReady) {
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            } else {
                listener.onRequestFailure(this, new TJError(-1, Tapjoy.isConnected() ? "Empty placement" : "Not connected"));
            }
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (contentReady) {
            contentReady = false;
            StandIn.later(() -> {
                listener.onContentShow(this);
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
                listener.onContentDismiss(this);
            });
        }
    }
}
