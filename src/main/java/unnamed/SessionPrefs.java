package unnamed;

import android.content.Context;

/**
 * Session values (user id, session id, name, picture, the logged-in flag). They live in the same
 * preferences file as those of AppUtils, so a value saved here is read there and back.
 */
public class SessionPrefs {

    public static void saveString(Context context, String key, String value) {
        AppUtils.saveString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return AppUtils.getString(context, key);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        AppUtils.saveBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return AppUtils.getBoolean(context, key);
    }
}
