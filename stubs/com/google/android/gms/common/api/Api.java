/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api), which can't be had
 * here: names a service that a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
