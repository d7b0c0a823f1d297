/*
 * Stand-in for Google Play services' Place (com.google.android.gms.location.places), which can't
 * be had here: a place the user picked.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;

    public Place(CharSequence name, CharSequence address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Places here come from no third party, so there are none to credit.
     */
    public CharSequence getAttributions() {
        return null;
    }
}
