/* Stand-in for the host's DBUtil: TODO. */
package oracle.dbtools.db;

public class DBUtil {
}
