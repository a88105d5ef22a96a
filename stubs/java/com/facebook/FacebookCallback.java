/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookCallback (facebook-core; the app uses a plain stand-in of the
 * SDK): how com.facebook.login.LoginManager reports a login.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();
}
