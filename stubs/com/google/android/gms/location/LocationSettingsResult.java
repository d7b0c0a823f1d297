/*
 * Stand-in for Google Play services' LocationSettingsResult (com.google.android.gms.location),
 * which can't be had here: the outcome of a location settings check.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
