/*
 * connectClient builds a high-accuracy request and a Play services client, then connects. When the
 * connection is up, onConnected checks the device location settings and starts fused updates. A
 * settings result that needs user action opens a dialog from the context, which must then be an
 * Activity. onLocationChanged passes the first fix with nonzero coordinates to the callback, then
 * removes updates and disconnects. Without fine location permission no updates are requested, so
 * the callback is not reached.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Gets one usable location fix. It asks the user to enable location settings when needed, and stops
 * updates and disconnects once a valid fix has reached the callback.
 */
public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {

    private final Context context;
    /**
     * Set in connectClient; both the settings check and the update requests read it, so they must
     * run after it.
     */
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private final LocationCallback callback;
    public LocationTracker(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void connectClient(){
        locationRequest = new LocationRequest();
        // Updates need at least 100 meters of movement between fixes; the intervals are in
        // milliseconds.
        locationRequest.setSmallestDisplacement(100);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient = new GoogleApiClient.Builder(context,
                LocationTracker.this, LocationTracker.this)
                .addConnectionCallbacks(LocationTracker.this)
                .addOnConnectionFailedListener(LocationTracker.this).addApi(LocationServices.API).build();

        // A freshly built client is not connected yet, so this usually takes the connect() branch,
        // and the rest continues in onConnected.
        if (googleApiClient.isConnected()) {
            requestLocationUpdates();
        } else {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The settings check runs asynchronously and reports to onResult, while updates are
        // requested at once without waiting for it.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(LocationTracker.this);
        requestLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix with latitude or longitude exactly 0.0 is dropped. For example (0.0, 12.5) is
        // ignored, and updates keep running until a fix like (48.1, 11.6) arrives.
        if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
            callback.onLocation(location);
            // Removal uses the client, so it has to come before disconnect.
            if (googleApiClient != null && googleApiClient.isConnected()) {
                stopLocationUpdates();
                googleApiClient.disconnect();
            }
        }
    }

    private void requestLocationUpdates(){
        // Without ACCESS_FINE_LOCATION the request is skipped silently, so callers must obtain the
        // permission before calling connectClient.
        if (hasFineLocationPermission()){
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    private void stopLocationUpdates(){
        if (hasFineLocationPermission()){
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    private boolean hasFineLocationPermission(){
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only RESOLUTION_REQUIRED is handled. It opens the system dialog, whose answer returns to the
     * Activity's onActivityResult with request code 100; other status codes do nothing.
     */
    public void handleSettingsResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Throws ClassCastException if the context given to the constructor is not an
                    // Activity.
                    status.startResolutionForResult((Activity) context, 100);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
        }
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        handleSettingsResult(locationSettingsResult);
    }
}
