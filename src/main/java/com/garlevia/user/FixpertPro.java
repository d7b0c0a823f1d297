/*
 * Application subclass that sets up logging and Google Analytics once per process and shares a
 * single tracker. Android calls attachBaseContext, which installs MultiDex, before onCreate.
 */
package com.garlevia.user;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import unnamed.AppLogs;
import unnamed.LoggerConfig;

public class FixpertPro extends Application {

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogs.init(this, new LoggerConfig());

        // getTracker reads this field, so it must not be called before onCreate has assigned it.
        analytics = GoogleAnalytics.getInstance(this);
    }

    // Lazily creates the shared analytics tracker from the global tracker config.
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Called after super.attachBaseContext so the base context is already attached when
        // MultiDex installs.
        MultiDex.install(this);
    }
}
