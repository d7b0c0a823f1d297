/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), which can't
 * be had here: why a GoogleApiClient failed to connect. The stand-in client always connects, so
 * none is ever made; the type is what OnConnectionFailedListener receives.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    private ConnectionResult() {
    }
}
