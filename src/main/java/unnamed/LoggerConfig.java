package unnamed;

import android.util.Log;

/**
 * Settings of the app-wide logger.
 */
public class LoggerConfig {

    /**
     * The android.util.Log priority that messages are written at.
     */
    int priority = Log.DEBUG;

}
