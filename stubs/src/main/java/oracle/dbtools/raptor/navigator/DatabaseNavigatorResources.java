/* Stand-in for the host's DatabaseNavigatorResources: the navigator's few strings, in short English. */
package oracle.dbtools.raptor.navigator;

import java.util.Map;

public final class DatabaseNavigatorResources {
    private static final Map<String, String> s_strings = Map.of(
        "PACKAGED_TAB_NAME", "Connections");

    private DatabaseNavigatorResources() {
    }

    public static String getString(String key) {
        return s_strings.getOrDefault(key, key);
    }
}
