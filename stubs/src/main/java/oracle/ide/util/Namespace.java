/* Stand-in for the host's Namespace: a map of values under the keys they were put with. */
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

public class Namespace {

    private final Map<Object, Object> m_values = new HashMap<>();

    public void put(Object key, Object value) {
        m_values.put(key, value);
    }

    /** The value stored under this very key (a Class key finds only what was put under that Class). */
    public Object get(Object key) {
        return m_values.get(key);
    }

    public Object find(String key) {
        return m_values.get(key);
    }
}
