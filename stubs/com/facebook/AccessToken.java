// Stand-in for the Facebook SDK's AccessToken (com.facebook, sign-in and app events; not rebuilt
// here): the signed-in user's token, which only a test sets.
package com.facebook;

public class AccessToken {
    private static AccessToken current = null;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
