/* Stand-in for the host's OracleEnvHelper: reads Oracle settings (ORACLE_SID, ORACLE_HOME, ...) from the environment. */
package oracle.dbtools.raptor.utils;

public final class OracleEnvHelper {
    private OracleEnvHelper() {
    }

    public static String getOracleEnv(String name) {
        return System.getenv(name);
    }
}
