/*
 * Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model), which
 * can't be had here: the image of a marker, by resource id.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
