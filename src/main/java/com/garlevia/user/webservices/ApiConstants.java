/*
 * Keeps the request key for the device type and decides the backend base URL, which a system
 * property can override at run time.
 */
package com.garlevia.user.webservices;

/**
 * Names and settings shared by the web service calls.
 */
public class ApiConstants {

    /**
     * Request key of the device type ("0" for Android).
     */
    public static final String DEVICE_TYPE = "device_type";

    /**
     * System property that holds the backend's base URL; it must end with "/".
     */
    public static final String BASE_URL_PROPERTY = "garlevia.baseUrl";

    /**
     * Base URL used when the property is not set.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /**
     * The backend's base URL, read from the system property on each call.
     */
    public static String getBaseUrl() {
        // Read on every call so APIExecutor sees a changed property; Retrofit throws when a base
        // URL lacks its trailing slash.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }
}
