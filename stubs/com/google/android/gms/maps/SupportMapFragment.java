/*
 * Stand-in for Google Play services' SupportMapFragment (com.google.android.gms.maps), which can't
 * be had here: a support Fragment holding one GoogleMap, handed to each getMapAsync caller.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives an empty FrameLayout, where the real fragment gives the view that shows the map.
        return new FrameLayout(inflater.getContext());
    }

    /**
     * The callback gets the map later, on the main looper, as the map is ready.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
