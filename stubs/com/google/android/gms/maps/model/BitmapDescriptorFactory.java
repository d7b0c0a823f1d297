/*
 * Stand-in for Google Play services' BitmapDescriptorFactory (com.google.android.gms.maps.model),
 * which can't be had here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works before maps are set up, unlike the real factory, which throws then.
        return new BitmapDescriptor(resourceId);
    }
}
