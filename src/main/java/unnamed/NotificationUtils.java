/*
 * Cancels every notification this app has posted, using the NotificationManager system service
 * from the given context.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the app's notifications from the status bar.
 */
public class NotificationUtils {

    /**
     * Cancels every notification that the app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
