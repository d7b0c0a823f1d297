package unnamed;

import java.io.InputStream;

/**
 * Describes a general interface for obtaining an InputStream on demand.
 */
public interface StreamSource {

    /**
     * Obtain an InputStream.
     */
    InputStream openStream();

    /**
     * @return the source name.
     */
    String getSourceName();

    /**
     * @return the one or multiple source names that this StreamSource provides data for.
     */
    String[] getSourceNames();

}
