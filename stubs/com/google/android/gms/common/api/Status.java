/*
 * Stand-in for Google Play services' Status (com.google.android.gms.common.api), which can't be
 * had here: the outcome of a Play services call, with the screen that resolves it when there is one.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {

    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    /**
     * @param resolution the screen that lets the user resolve this status, or null
     */
    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Opens the resolution screen; its answer comes back to the activity's onActivityResult with
     * requestCode. Does nothing when this status has no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            // Starts the Intent directly, where Play services fires a PendingIntent through
            // startIntentSenderForResult; the answer reaches onActivityResult either way.
            activity.startActivityForResult(resolution, requestCode);
        }
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=" + resolution + "}";
    }
}
