// Stand-in for the Facebook SDK's AccessToken (com.facebook, sign-in and app events; not rebuilt
// here): no one is signed in, so there is no current token.
package com.facebook;

public class AccessToken {
    /**
     * Always null here; the real SDK returns the signed-in user's token.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
