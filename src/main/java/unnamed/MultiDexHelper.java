package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Installs the support library's multidex for the app.
 */
public class MultiDexHelper {

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
