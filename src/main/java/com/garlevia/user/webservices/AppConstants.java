package com.garlevia.user.webservices;

/**
 * App-wide switches.
 */
public class AppConstants {

    /**
     * When true, DebugLog writes its messages to the log.
     */
    public static final boolean DEBUG = true;
}
