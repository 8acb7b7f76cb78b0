/* Stand-in for the host's ConnectionException: TODO. */
package oracle.jdeveloper.db;

public class ConnectionException {
}
