/*
 * Stand-in for Google Play services' MarkerOptions (com.google.android.gms.maps.model), which
 * can't be had here: what a marker is made from.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        // Accepts null here; the real one throws.
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
