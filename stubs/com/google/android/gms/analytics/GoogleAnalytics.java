/*
 * Stand-in for Google Play services' GoogleAnalytics (com.google.android.gms.analytics), which
 * can't be had here: nothing is reported anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A tracker for the given XML configuration resource; nothing here reads the configuration.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
