/*
 * Stand-in for Google Play services' GoogleSignIn (com.google.android.gms.auth.api.signin), which
 * can't be had here. The sign-in screen is played by the tester: it answers the sign-in Intent
 * with the account in the EXTRA_ID, EXTRA_EMAIL, EXTRA_DISPLAY_NAME and EXTRA_PHOTO_URL extras;
 * an answer without EXTRA_ID is a cancelled sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_REQUEST_EMAIL = "google_sign_in_request_email";
    public static final String EXTRA_ID = "google_sign_in_id";
    public static final String EXTRA_EMAIL = "google_sign_in_email";
    public static final String EXTRA_DISPLAY_NAME = "google_sign_in_display_name";
    public static final String EXTRA_PHOTO_URL = "google_sign_in_photo_url";
    /** Status code of a sign-in that the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The account that the sign-in screen's answer carries, which becomes the last signed-in one;
     * a failed task when the answer carries none.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Task.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                photoUrl == null ? null : Uri.parse(photoUrl));
        return Task.forResult(lastSignedInAccount);
    }

    /**
     * The account of the last successful sign-in, or null when there was none.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // The context goes unread and the account lives only in a static field, so it is lost when
        // the process ends; Play services keeps the last sign-in across restarts.
        return lastSignedInAccount;
    }
}
