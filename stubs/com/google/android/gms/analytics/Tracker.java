/*
 * Stand-in for Google Play services' analytics Tracker (com.google.android.gms.analytics), which
 * can't be had here: sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
