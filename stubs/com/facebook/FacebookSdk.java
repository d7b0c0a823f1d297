/*
 * Stand-in for Facebook's SDK entry point (FacebookSdk), which can't be had here.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The stand-in needs no set-up; the call is kept for its callers.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
