// Stand-in for the Facebook SDK's LoginManager (com.facebook, sign-in; not rebuilt here): keeps the
// callback registered for sign-in results.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    public FacebookCallback<?> callback = null;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callback manager is ignored here; the real one delivers sign-in results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> loginCallback) {
        callback = loginCallback;
    }
}
