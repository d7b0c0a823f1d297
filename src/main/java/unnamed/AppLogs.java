/*
 * Holds one app-wide Logger in a static field, which init replaces and getLogger returns. Each
 * Logger writes every message through Log.println at the priority of its LoggerConfig.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The app-wide logger, written through android.util.Log. Until init runs, getLogger hands out
 * one with the default config.
 */
public final class AppLogs {

    private static Logger logger = new Logger(new LoggerConfig());

    private AppLogs() {}

    /**
     * Sets the logger up from config; called once from the Application's onCreate.
     */
    public static void init(Context context, LoggerConfig config) {
        logger = new Logger(config);
    }

    public static Logger getLogger() {
        return logger;
    }

    public static final class Logger {
        private final LoggerConfig config;

        Logger(LoggerConfig config) {
            this.config = config;
        }

        public void log(String tag, String message) {
            // Every message goes out at the one configured priority, which is Log.DEBUG unless the
            // config was changed.
            Log.println(config.priority, tag, message);
        }
    }
}
