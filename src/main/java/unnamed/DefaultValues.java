/*
 * Holds report defaults as static constants in a class that can't be instantiated. The header map
 * is a single-entry map that rejects changes.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Defaults shared by reports.
 */
final class DefaultValues {

    /**
     * Headers of a report made from files that could not be read: they mark its session invalid.
     */
    static final Map<String, String> defaultCustomHeaders =
            Collections.singletonMap("X-CRASHLYTICS-INVALID-SESSION", "1");

    private DefaultValues() {}
}
