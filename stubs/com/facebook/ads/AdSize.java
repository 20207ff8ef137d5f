// Stand-in for Facebook Audience Network's AdSize (com.facebook.ads, not served by a public
// registry): the banner size the game asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
