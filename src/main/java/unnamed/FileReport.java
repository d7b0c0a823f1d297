/*
 * Exposes a set of report files through the Report interface, treating the first file as the
 * report's name and main file, and deletes all of them on remove.
 */
package unnamed;

import com.crashlytics.android.core.Report;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link Report} implementation backed by one or more report files.
 */
class FileReport implements Report {

    private final File[] files;
    private final Map<String,String> customHeaders;
    private final String identifier;

    /**
     * The files array must hold at least one file, since getFileName and getFile read element 0;
     * headers start as a copy of the default custom headers.
     */
    public FileReport(String identifier, File[] files) {
        this.files = files;
        this.customHeaders = new HashMap<>(DefaultValues.defaultCustomHeaders);
        this.identifier = identifier;
    }

    @Override public String getFileName() {
        return files[0].getName();
    }

    @Override public String getIdentifier() {
        return identifier;
    }

    @Override public File getFile() {
        return files[0];
    }

    @Override public File[] getFiles() {
        return files;
    }

    @Override
    public Map<String,String> getCustomHeaders() {
        // Callers get a read-only view, so the copied headers can't be changed from outside.
        return Collections.unmodifiableMap(customHeaders);
    }

    @Override
    public void remove() {
        for (File reportFile : files) {
            AppLogs.getLogger().log("CrashlyticsCore", "Removing invalid report file at "
                    + reportFile.getPath());
            reportFile.delete();
        }
    }

    @Override public Type getType() {
        return Report.Type.JAVA;
    }
}
