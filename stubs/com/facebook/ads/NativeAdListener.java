// Stand-in for Facebook Audience Network's NativeAdListener (com.facebook.ads, not served by a
// public registry).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
