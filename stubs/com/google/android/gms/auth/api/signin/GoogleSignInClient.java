/*
 * Stand-in for Google Play services' GoogleSignInClient (com.google.android.gms.auth.api.signin),
 * which can't be had here.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The Google sign-in screen (action GoogleSignIn.ACTION_SIGN_IN), which the tester plays. It
     * says, in GoogleSignIn.EXTRA_REQUEST_EMAIL, whether the e-mail address is asked for.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
    }
}
