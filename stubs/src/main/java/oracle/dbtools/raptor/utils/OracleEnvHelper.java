/* Stand-in for the host's OracleEnvHelper: TODO. */
package oracle.dbtools.raptor.utils;

public class OracleEnvHelper {
}
