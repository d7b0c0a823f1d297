/*
 * Stand-in for Facebook's LoginResult, which can't be had here: a successful Facebook login.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    /**
     * Holds only the token; the SDK's result also lists the recently granted and denied
     * permissions.
     */
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
