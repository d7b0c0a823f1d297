/*
 * Appends log entries to one file through a stream opened on the first write and kept open between
 * writes. After each write the file's length is checked. Once it passes maxLogSize, the whole file
 * is read back and rewritten from the first full line that leaves it within the bound. getLogBytes
 * and getLogFile read the file again on every call. closeLog drops the stream, failures are logged
 * through AppLogs and never thrown, and the next write reopens the file in append mode.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Writes log entries to one working file and keeps it within maxLogSize bytes. Each entry is one
 * line, "timestamp message"; when the file grows past the bound, its oldest lines are dropped.
 */
class BoundedLogWriter implements LogWriter {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File workingFile;
    private final int maxLogSize;
    private FileOutputStream out;

    BoundedLogWriter(File workingFile, int maxLogSize) {
        this.workingFile = workingFile;
        this.maxLogSize = maxLogSize;
    }

    @Override
    public void writeLog(long timestamp, String msg) {
        // Line breaks become spaces so that one entry stays one line, and a message is cut to a
        // quarter of the bound so that one entry never fills the log alone.
        String text = msg.replace('\r', ' ').replace('\n', ' ');
        // Example: with maxLogSize 64 the cap is 16 characters, so a 40-character message keeps
        // its first 16. The cap counts characters, so non-ASCII text can take more bytes than
        // that.
        if (text.length() > maxLogSize / 4) {
            text = text.substring(0, maxLogSize / 4);
        }
        try {
            if (out == null) {
                // true opens the file in append mode, so entries already in the file stay.
                out = new FileOutputStream(workingFile, true);
            }
            out.write((timestamp + " " + text + "\n").getBytes(UTF_8));
            // length reads the size on disk. FileOutputStream has no buffer of its own, so the
            // bytes just written are counted.
            if (workingFile.length() > maxLogSize) {
                dropOldest();
            }
        } catch (IOException e) {
            AppLogs.getLogger().log("CrashlyticsCore", "Could not write to log file " + workingFile + ": " + e);
        }
    }

    /**
     * Rewrites the file without its oldest lines, so that the rest fits in maxLogSize.
     */
    private void dropOldest() throws IOException {
        byte[] bytes = readFile();
        int start = 0;
        // Every entry ends with a line break, so each step stops on the next entry's start.
        while (bytes.length - start > maxLogSize) {
            while (bytes[start++] != '\n') {
            }
        }
        // The append stream is closed before the file is truncated, so the next writeLog opens a
        // fresh one at the new end.
        closeLog();
        FileOutputStream rewrite = new FileOutputStream(workingFile);
        try {
            rewrite.write(bytes, start, bytes.length - start);
        } finally {
            rewrite.close();
        }
    }

    private byte[] readFile() throws IOException {
        RandomAccessFile file = new RandomAccessFile(workingFile, "r");
        try {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return bytes;
        } finally {
            file.close();
        }
    }

    /**
     * Null while nothing has been written.
     */
    @Override
    public CachedLogFile getLogFile() {
        byte[] bytes = getLogBytes();
        return bytes == null ? null : new CachedLogFile(workingFile, bytes);
    }

    /**
     * The file's entries, or null while nothing has been written.
     */
    @Override
    public byte[] getLogBytes() {
        // length is 0 both for an empty file and for a missing one, so neither is read.
        if (workingFile.length() == 0) {
            return null;
        }
        try {
            return readFile();
        } catch (IOException e) {
            AppLogs.getLogger().log("CrashlyticsCore", "Could not read log file " + workingFile + ": " + e);
            return null;
        }
    }

    @Override
    public void closeLog() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                AppLogs.getLogger().log("CrashlyticsCore", "Could not close log file " + workingFile + ": " + e);
            }
            // Nulled even after a failed close, so the next write reopens the file.
            out = null;
        }
    }

    @Override
    public void flush() {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                AppLogs.getLogger().log("CrashlyticsCore", "Could not flush log file " + workingFile + ": " + e);
            }
        }
    }
}
