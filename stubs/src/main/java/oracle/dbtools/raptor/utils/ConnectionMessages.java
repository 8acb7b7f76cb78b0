/* Stand-in for the host's ConnectionMessages: short English text of the connection messages the plugin reads. */
package oracle.dbtools.raptor.utils;

import java.util.Map;

public final class ConnectionMessages {
    private static final Map<String, String> TEXT = Map.of(
        "GENERATE_CONNECTIONS", "Generated Connections");

    private ConnectionMessages() {
    }

    /** The text of the key, or the key itself when there is none. */
    public static String get(String key) {
        return TEXT.getOrDefault(key, key);
    }
}
