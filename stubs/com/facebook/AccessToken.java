/*
 * Stand-in for Facebook's AccessToken, which can't be had here: the token of a Facebook login.
 * It also holds the account it was issued for, which the stand-in's Graph requests answer from.
 */
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    final String token;
    final String userId;
    final String name;
    final String email;
    private final long expiresAt;

    public AccessToken(String token, String userId, String name, String email, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.expiresAt = expiresAt;
    }

    /**
     * The token of the current login, or null when logged out.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Only sets the field; the SDK's version also saves the token and broadcasts the change.
        currentAccessToken = accessToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
