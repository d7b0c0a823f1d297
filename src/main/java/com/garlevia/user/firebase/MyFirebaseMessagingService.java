/*
 * Turns each incoming push into a raised counter, a system notification that opens a screen when
 * tapped, and a broadcast to screens already open. onMessageReceived picks the new-jobs or the
 * notifications branch from the type and builds the intent for that screen. It hands that intent
 * to showNotification, then broadcasts. The counters and the notification id are static, so the
 * whole process shares them, and the counters are also mirrored in values stored through AppUtils.
 */
package com.garlevia.user.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garlevia.user.R;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * The app's push receiver. A message's data carry "type" ("new_job" for a new job in the pro's
 * category, anything else for a notification such as "approved_quotation" or
 * "approved_by_customer"), "title" and "message". Each message raises its counter and stored
 * badge count, posts a system notification that opens the new jobs or the notifications screen,
 * and sends the "unique_name" broadcast, whose "message" extra is the type, to the open screens.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * New jobs pushed since the new jobs screen was last opened; that screen zeroes it.
     */
    public static int newJobCount = 0;
    /**
     * Notifications pushed since the notifications screen was last opened; that screen zeroes it.
     */
    public static int notificationCount = 0;

    /**
     * Both the channel created in showNotification and the builder use this id, so it must stay
     * the same; a new id would create a second channel.
     */
    private static final String CHANNEL_ID = "push_messages";
    /**
     * Each posted notification gets its own id, so a later one does not replace an earlier one.
     */
    private static int notificationId = 0;

    /**
     * Saves the device token; log-in and sign-up send it as "token".
     */
    @Override
    public void onNewToken(String token) {
        DebugLog.logDebug("device token", "" + token);
        AppUtils.saveString(getApplicationContext(), "devicetoken", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = getApplicationContext();
        Map<String, String> data = remoteMessage.getData();
        // Any of these is null when the sender leaves its key out. A null type takes the
        // notification branch, because equalsIgnoreCase on the literal returns false for null.
        String type = data.get("type");
        String title = data.get("title");
        String message = data.get("message");
        DebugLog.logDebug("push message", "" + data);

        Intent intent;
        // The stored counts are raised rather than the fields alone, since the screens also set
        // them from the server's lists.
        if ("new_job".equalsIgnoreCase(type)) {
            // Example: with 2 stored, newJobCount and the stored value both become 3.
            newJobCount = AppUtils.getInt(context, "newjob_count") + 1;
            AppUtils.saveInt(context, "newjob_count", newJobCount);
            intent = new Intent(context, NewJobActivity.class);
        } else {
            notificationCount = AppUtils.getInt(context, "notification_count") + 1;
            AppUtils.saveInt(context, "notification_count", notificationCount);
            intent = new Intent(context, NotificationActivity.class);
        }
        // NEW_TASK lets an activity start from this service's context; CLEAR_TOP drops the
        // activities above an existing instance of the target screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A null or empty title falls back to the app name; message is passed on as it is, even
        // when null.
        showNotification(context, TextUtils.isEmpty(title) ? getString(R.string.app_name) : title, message, intent);

        Intent broadcast = new Intent("unique_name");
        // setPackage limits delivery to receivers inside this app.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("message", type);
        sendBroadcast(broadcast);
    }

    /**
     * Posts a notification that starts intent when tapped, on its own channel from Android O on.
     */
    private void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds nothing, so doing it for every
            // message still leaves one channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Pre-increment makes the first id 1. The same id is the PendingIntent request code, so
        // each notification keeps its own pending intent rather than FLAG_UPDATE_CURRENT rewriting
        // the extras of an earlier one.
        int id = ++notificationId;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notify)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
