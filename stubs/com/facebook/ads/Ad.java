// Stand-in for Facebook Audience Network's Ad (com.facebook.ads, not served by a public registry).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
