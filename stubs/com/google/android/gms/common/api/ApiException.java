/*
 * Stand-in for Google Play services' ApiException (com.google.android.gms.common.api), which can't
 * be had here: a failed Play services call, carrying its status.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + "");
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
