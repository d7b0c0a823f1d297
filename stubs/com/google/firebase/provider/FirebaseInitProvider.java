/*
 * Stand-in for Firebase's start-up at app launch (FirebaseInitProvider, which the Firebase
 * library's manifest adds to the app), which can't be had here. Android creates it when the app's
 * process starts; it then starts the app's messaging service (the one that handles
 * FirebaseMessagingService.ACTION_MESSAGING_EVENT), whose creation issues the device token, so
 * the app holds its token before its first log-in.
 */
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;

public class FirebaseInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName()), 0);
        if (!services.isEmpty()) {
            // Unlike the real provider, which initializes FirebaseApp and starts no service, this
            // starts the app's messaging service so that its onCreate issues a token.
            context.startService(new Intent().setClassName(context, services.get(0).serviceInfo.name));
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
