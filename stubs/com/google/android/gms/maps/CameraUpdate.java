/*
 * Stand-in for Google Play services' CameraUpdate (com.google.android.gms.maps), which can't be
 * had here: a camera move.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
