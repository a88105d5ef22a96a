/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager (facebook-login; the app uses a plain stand-in of
 * the SDK). It holds no Facebook account until a test sets one with setTestAccount (token and the profile that
 * GraphRequest.newMeRequest answers with). A login then succeeds with that account's token, which becomes the
 * current AccessToken; without an account it is cancelled. logOut ends the app's sign-in only; the account stays.
 * Results reach the registered callback on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private static AccessToken testAccessToken;
    private static JSONObject testProfile;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Test hook: the Facebook account a login gets (null, null: no account, so logins are cancelled).
     */
    public static void setTestAccount(AccessToken accessToken, JSONObject profile) {
        testAccessToken = accessToken;
        testProfile = profile;
    }

    /**
     * The profile of the test account when the token is that account's, otherwise null.
     */
    public JSONObject getTestProfile(AccessToken accessToken) {
        if (accessToken == null || testAccessToken == null
                || !testAccessToken.getToken().equals(accessToken.getToken())) {
            return null;
        }
        return testProfile;
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken accessToken = testAccessToken;
        if (accessToken != null) {
            AccessToken.setCurrentAccessToken(accessToken);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (accessToken == null) {
                target.onCancel();
            } else {
                target.onSuccess(new LoginResult(accessToken, new HashSet<>(permissions),
                        Collections.<String>emptySet()));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
