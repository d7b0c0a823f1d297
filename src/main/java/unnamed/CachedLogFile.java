/*
 * Pairs a log file with bytes read from it; both references are final and set once.
 */
package unnamed;

import java.io.File;

/**
 * A log file together with the bytes it held when it was read.
 */
final class CachedLogFile {
    final File file;
    final byte[] bytes;

    CachedLogFile(File file, byte[] bytes) {
        this.file = file;
        this.bytes = bytes;
    }
}
