/*
 * Stand-in for Google Play services' PlaceAutocomplete (com.google.android.gms.location.places.ui),
 * which can't be had here. The place search screen is played by the tester: it answers the
 * search Intent (action ACTION_SEARCH) with RESULT_OK and the place in the EXTRA_PLACE_* extras,
 * or with RESULT_ERROR and EXTRA_STATUS_CODE.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static final String ACTION_SEARCH = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_ADDRESS = "place_address";
    public static final String EXTRA_PLACE_LAT = "place_lat";
    public static final String EXTRA_PLACE_LNG = "place_lng";
    public static final String EXTRA_STATUS_CODE = "status_code";
    /** Status code when the answer names none (an internal error). */
    private static final int INTERNAL_ERROR = 8;

    private PlaceAutocomplete() {
    }

    /**
     * The place that the search screen's answer carries.
     */
    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_PLACE_NAME), intent.getStringExtra(EXTRA_PLACE_ADDRESS),
                new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LAT, 0d), intent.getDoubleExtra(EXTRA_PLACE_LNG, 0d)));
    }

    /**
     * The failure that the search screen's answer carries.
     */
    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, INTERNAL_ERROR));
    }
}
