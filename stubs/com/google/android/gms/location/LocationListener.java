/*
 * Stand-in for Google Play services' LocationListener (com.google.android.gms.location), which
 * can't be had here: receives the fixes that FusedLocationApi hands on.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
