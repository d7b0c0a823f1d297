/*
 * Stand-in for Google Play services' LocationSettingsStatusCodes (com.google.android.gms.location),
 * which can't be had here.
 */
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    /** Location is off; the status's resolution opens the system location settings. */
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
