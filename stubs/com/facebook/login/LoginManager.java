/*
 * Stand-in for Facebook's LoginManager, which can't be had here. The Facebook login screen is
 * played by the tester: it answers the login Intent (action ACTION_LOGIN, request code
 * REQUEST_CODE) with RESULT_OK and the account in the EXTRA_USER_ID, EXTRA_NAME and EXTRA_EMAIL
 * extras, or with EXTRA_ERROR, or with RESULT_CANCELED.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    /** The permissions the login asks for (a string list). */
    public static final String EXTRA_PERMISSIONS = "facebook_permissions";
    public static final String EXTRA_USER_ID = "facebook_user_id";
    public static final String EXTRA_NAME = "facebook_name";
    public static final String EXTRA_EMAIL = "facebook_email";
    /** The message of a failed login. */
    public static final String EXTRA_ERROR = "facebook_error";
    /** A token lives 60 days. */
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Opens the Facebook login screen; its answer comes back through the activity's
     * onActivityResult with REQUEST_CODE.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    public void logOut() {
        // Only the token is cleared here; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Tells the callback how the login screen answered; a success issues a new token for the
     * account, which becomes the current one.
     */
    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data == null || data.hasExtra(EXTRA_ERROR) || data.getStringExtra(EXTRA_USER_ID) == null) {
            callback.onError(new FacebookException(data == null || data.getStringExtra(EXTRA_ERROR) == null
                    ? "The login screen returned no account" : data.getStringExtra(EXTRA_ERROR)));
        } else {
            // The token is a random UUID with no application id or permissions, unlike the
            // Facebook-issued token the SDK builds.
            AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(),
                    data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_NAME),
                    data.getStringExtra(EXTRA_EMAIL), System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
    }
}
