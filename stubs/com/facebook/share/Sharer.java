// Stand-in for the Facebook SDK's Sharer (com.facebook, sharing; not rebuilt here).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
