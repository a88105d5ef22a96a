/*
 * Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth; the app uses
 * a plain stand-in of Google Sign-In). It holds no Google account until a test sets one with setTestAccount;
 * getLastSignedInAccount then returns it, otherwise null.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /**
     * Test hook: the Google account the device is signed in with (null: none).
     */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return testAccount;
    }
}
