package unnamed;

/**
 * Describes the interface for a logger that writes to a log file.
 */
interface LogWriter {

    void writeLog(long timestamp, String msg);

    /**
     * The no-op writer returns null here and from getLogBytes, so callers must handle null.
     */
    CachedLogFile getLogFile();

    byte[] getLogBytes();

    void closeLog();

    void flush();

}
