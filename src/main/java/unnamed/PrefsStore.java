/*
 * Lazily creates one shared instance, bound to a private preferences file named after the app
 * package.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore
{
    private static PrefsStore instance;

    private final SharedPreferences preferences;

    private PrefsStore(Context context)
    {
        String prefsFile = context.getPackageName();
        this.preferences = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        // Applies an empty edit, so no stored values change.
        preferences.edit().apply();
    }

    public synchronized static PrefsStore getInstance(Context context)
    {
        // Synchronized, so concurrent first calls create only one instance; contexts passed in
        // later calls are ignored.
        if (instance == null) instance = new PrefsStore(context);
        return instance;
    }

}
