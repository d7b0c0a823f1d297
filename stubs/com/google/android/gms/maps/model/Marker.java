/*
 * Stand-in for Google Play services' Marker (com.google.android.gms.maps.model), which can't be
 * had here: a marker that a GoogleMap holds.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /**
     * The resource id of the marker's image, or 0 for the default one.
     */
    public int getIconResource() {
        return icon == null ? 0 : icon.resourceId;
    }
}
