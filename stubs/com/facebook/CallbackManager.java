// Stand-in for the Facebook SDK's CallbackManager (com.facebook, sign-in and app events; not
// rebuilt here): keeps the request codes of the activity results handed to it; no sign-in or share
// screen is run here, so none is its own.
package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {
    public final List<Integer> requestCodes = new ArrayList<>();

    /**
     * Never claims a result, unlike the real manager with its own requests.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        requestCodes.add(requestCode);
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
