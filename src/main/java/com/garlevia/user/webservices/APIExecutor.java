/*
 * Hands out one cached Retrofit ApiService and rebuilds it whenever ApiConstants reports a
 * different base URL, and every build reuses the same OkHttpClient. The method is synchronized
 * because the service and its URL are two static fields that must change together.
 */
package com.garlevia.user.webservices;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service that every screen calls.
 */
public class APIExecutor {

    private static final OkHttpClient client = new OkHttpClient();
    private static ApiService apiService;
    private static String serviceBaseUrl;

    /**
     * Returns the service for the base URL now set in ApiConstants, built again when that URL
     * has changed since the last call.
     */
    public static synchronized ApiService getApiService() {
        String baseUrl = ApiConstants.getBaseUrl();
        // getBaseUrl falls back to a default and so never returns null, which lets equals be
        // called on it without a null check.
        if (apiService == null || !baseUrl.equals(serviceBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }
}
