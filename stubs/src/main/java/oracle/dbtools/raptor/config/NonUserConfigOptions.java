/* Stand-in for the host's NonUserConfigOptions: reads options from system properties. */
package oracle.dbtools.raptor.config;

public class NonUserConfigOptions {
    public static String get(String key) {
        return System.getProperty(key);
    }
}
