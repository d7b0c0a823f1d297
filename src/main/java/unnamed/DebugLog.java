/*
 * Writes a message to the error log only when the debug constant is on.
 */
package unnamed;

import android.util.Log;

import com.garlevia.user.webservices.AppConstants;

public class DebugLog {

    public static void logDebug(String TAG, String message) {
        if (AppConstants.DEBUG) {
            Log.e(TAG, message);
        }
    }
}
