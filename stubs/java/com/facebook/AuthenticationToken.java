/*
 * Stand-in for the Facebook SDK's com.facebook.AuthenticationToken (facebook-core; the app uses a plain stand-in of
 * the SDK): the OpenID token a login may carry besides the access token (see com.facebook.login.LoginResult).
 */
package com.facebook;

public class AuthenticationToken {
    private final String token;

    public AuthenticationToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
