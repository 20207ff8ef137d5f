// Stand-in for the Facebook SDK's FacebookCallback (com.facebook, sign-in and app events; not
// rebuilt here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
