/*
 * Stand-in for the Facebook SDK's com.facebook.AuthenticationToken (facebook-core; the app uses a plain stand-in of
 * the SDK): the OpenID token a login may carry besides the access token (see com.facebook.login.LoginResult). The
 * stand-in LoginManager gives none, so here it is only a type.
 */
package com.facebook;

public class AuthenticationToken {
}
