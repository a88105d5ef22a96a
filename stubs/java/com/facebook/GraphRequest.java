/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest (facebook-core; the app uses a plain stand-in of the SDK),
 * only the "me" request. No Graph API is asked: the answer is the profile of the account a test set with
 * com.facebook.login.LoginManager.setTestAccount, for that account's token; any other token gets no object and a
 * response without JSON. The callback runs on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        final JSONObject me = LoginManager.getInstance().getTestProfile(accessToken);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }
}
