// Stand-in for the Facebook SDK's FacebookException (com.facebook, sign-in and app events; not
// rebuilt here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
