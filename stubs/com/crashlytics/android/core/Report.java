// Stand-in for Crashlytics' com.crashlytics.android.core.Report, with the members that
// unnamed.FileReport implements.
package com.crashlytics.android.core;

import java.io.File;
import java.util.Map;

/**
 * A crash report kept in one or more files until it is sent.
 */
public interface Report {

    enum Type {
        JAVA
    }

    String getFileName();

    String getIdentifier();

    File getFile();

    File[] getFiles();

    Map<String, String> getCustomHeaders();

    void remove();

    Type getType();
}
