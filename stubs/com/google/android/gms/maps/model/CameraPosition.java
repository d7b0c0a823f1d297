/*
 * Stand-in for Google Play services' CameraPosition (com.google.android.gms.maps.model), which
 * can't be had here: where a map looks, and how close.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * A null target is kept here; the real class refuses it.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
