/*
 * Stand-in for Google Play services' FusedLocationProviderApi (com.google.android.gms.location),
 * which can't be had here: hands location requests on to Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {

    /** The LocationManager listener that stands for each caller's listener. */
    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Asks LocationManager for updates on GPS and the network provider (the network one alone
     * unless high accuracy is wanted), delivered on the main looper. The freshest last known fix
     * of those providers, if any, is handed on first.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // Nothing checks that the client is connected, where Play services throws
        // IllegalStateException for a client that is not.
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        removeLocationUpdates(client, listener);
        android.location.LocationListener androidListener = listener::onLocationChanged;
        registered.put(listener, androidListener);

        List<String> providers = new ArrayList<>();
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);

        Location lastKnown = null;
        for (String provider : providers) {
            // fastestInterval is not passed on, unlike Play services, which uses it to limit how
            // often updates arrive; LocationManager gets only interval and smallestDisplacement.
            manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement,
                    androidListener, Looper.getMainLooper());
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            final Location first = lastKnown;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (registered.get(listener) == androidListener) {
                    listener.onLocationChanged(first);
                }
            });
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener androidListener = registered.remove(listener);
        if (androidListener != null) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(androidListener);
        }
    }
}
