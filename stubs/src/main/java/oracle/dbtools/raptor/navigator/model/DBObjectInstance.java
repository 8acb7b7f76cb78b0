/* Stand-in for the host's DBObjectInstance: a database object's properties, kept as set. */
package oracle.dbtools.raptor.navigator.model;

import java.util.HashMap;
import java.util.Map;

public class DBObjectInstance {
    private final Map<String, Object> m_props = new HashMap<>();

    public void setProperty(String key, Object value) {
        m_props.put(key, value);
    }
}
