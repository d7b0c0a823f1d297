/*
 * Holds a map from string keys to integer counts, created empty when the registry is built.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CounterRegistry {

    private Map<String, Integer> counts;

    public CounterRegistry() {
        this.counts = new HashMap<String, Integer>();
    }

}
