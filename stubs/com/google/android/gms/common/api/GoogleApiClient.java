/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), which
 * can't be had here: the connection to Play services. Here the services run in the app itself, so
 * connecting always succeeds.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {

    private final Context context;
    private final Set<ConnectionCallbacks> connectionCallbacks;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.connectionCallbacks = builder.connectionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects later, on the main looper, then tells each connection callback once.
     */
    public void connect() {
        // Each call posts again, so calling connect twice tells every callback twice, unlike Play
        // services, where connect on a client already connected or connecting does nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {

        private final Context context;
        /** A set, so callbacks given both here and to the constructor are told once. */
        private final Set<ConnectionCallbacks> connectionCallbacks = new LinkedHashSet<>();

        /**
         * connectionFailedListener is not kept here, unlike Play services, which calls it when
         * connecting fails.
         */
        public Builder(Context context, ConnectionCallbacks connectedListener,
                       OnConnectionFailedListener connectionFailedListener) {
            this.context = context;
            connectionCallbacks.add(connectedListener);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        /**
         * Connecting never fails here, so failure listeners are never told.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Every service of the stand-in is at hand on any client, so nothing is kept.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
