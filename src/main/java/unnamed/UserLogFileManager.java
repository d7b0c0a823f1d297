/*
 * Manages the per-session user log by passing writes, reads and flushes to the current LogWriter.
 * That writer is a shared no-op writer when there is no session or custom logging is off, and
 * otherwise a BoundedLogWriter on a temp file named after the session id. resetForSession closes
 * the current writer before switching. deleteUnkeptLogs removes files in the provider's directory
 * whose session id isn't in the keep set.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.io.File;
import java.util.Set;

class UserLogFileManager {

    private static final NoOpLogWriter noOpWriter = new NoOpLogWriter();

    private final Context context;

    private LogWriter logWriter;

    private final DirectoryProvider directoryProvider;

    UserLogFileManager(Context context, DirectoryProvider directoryProvider) {
        this(context, directoryProvider, null);
    }

    UserLogFileManager(Context context, DirectoryProvider directoryProvider, String currentSessionId) {
        this.context = context;
        this.directoryProvider = directoryProvider;
        // Must be set before resetForSession runs, because that method first closes the current
        // writer.
        this.logWriter = noOpWriter;

        resetForSession(currentSessionId);
    }

    /**
     * Final, so a subclass can't change what the constructor runs.
     */
    final void resetForSession(String sessionId) {
        logWriter.closeLog();
        logWriter = noOpWriter;
        if (sessionId == null) {
            return;
        }

        // Custom logs stay on unless the app sets this boolean resource to false.
        final boolean isLoggingEnabled = CommonUtils.getBooleanResourceValue(context,
                "com.crashlytics.CollectCustomLogs", true);

        if (!isLoggingEnabled) {
            AppLogs.getLogger().log("CrashlyticsCore",
                    "Preferences requested no custom logs. Aborting log file creation.");
            return;
        }

        // 65536 is passed to the new writer as its size limit.
        useLogFile(buildLogFile(sessionId), 65536);
    }

    void writeLog(long timestamp, String msg) {
        logWriter.writeLog(timestamp, msg);
    }

    /**
     * Returns null while the no-op writer is active.
     */
    CachedLogFile getLogFile() {
        return logWriter.getLogFile();
    }

    byte[] getLogBytes() {
        return logWriter.getLogBytes();
    }

    void flushLog() {
        logWriter.flush();
    }

    void deleteUnkeptLogs(Set<String> sessionIdsToKeep) {
        final File[] files = directoryProvider.getDirectory().listFiles();
        // listFiles returns null when the directory doesn't exist or can't be read, leaving
        // nothing to delete.
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Files whose names lack the log prefix or suffix are matched by full name, so they
            // are deleted unless that name is in the set.
            if (!sessionIdsToKeep.contains(sessionIdFromFile(file))) {
                file.delete();
            }
        }
    }

    void useLogFile(final File workingFile, final int maxLogSize) {
        logWriter = new BoundedLogWriter(workingFile, maxLogSize);
    }

    private File buildLogFile(final String sessionId) {
        final String fileName = "crashlytics-userlog-" + sessionId + ".temp";
        return new File(directoryProvider.getDirectory(), fileName);
    }

    private String sessionIdFromFile(final File workingFile) {
        String filename = workingFile.getName();

        // Example: "crashlytics-userlog-abc.temp" gives "abc". A name without the prefix or
        // ".temp" is returned whole.
        final int indexOfExtension = filename.lastIndexOf(".temp");
        // lastIndexOf strips only the final ".temp", so a session id that contains ".temp" keeps
        // it.
        if (indexOfExtension != -1 && filename.startsWith("crashlytics-userlog-")) {
            filename = filename.substring("crashlytics-userlog-".length(), indexOfExtension);
        }

        return filename;
    }

    public interface DirectoryProvider {
        File getDirectory();
    }

    /**
     * One shared instance serves every manager; its closeLog does nothing, so resetting again is
     * harmless.
     */
    static final class NoOpLogWriter implements LogWriter {
        private NoOpLogWriter() {}

        @Override
        public void writeLog(long timestamp, String msg) {}

        @Override
        public CachedLogFile getLogFile() {
            return null;
        }

        @Override
        public byte[] getLogBytes() {
            return null;
        }

        @Override
        public void closeLog() {}

        @Override
        public void flush() {}
    }
}
