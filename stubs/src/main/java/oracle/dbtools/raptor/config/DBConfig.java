/* Stand-in for the host's DBConfig: a store of database settings, falling back to system properties "dbconfig.<KEY>". */
package oracle.dbtools.raptor.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DBConfig {
    private static final DBConfig INSTANCE = new DBConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static DBConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String v = values.get(key);
        return v != null ? v : System.getProperty("dbconfig." + key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public void putString(String key, String value) {
        if (value == null)
            values.remove(key);
        else
            values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }
}
