/*
 * Stand-in for Google Play services' PlaceSelectionListener
 * (com.google.android.gms.location.places.ui), which can't be had here.
 */
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
