/* Stand-in for the host's OracleConnection: TODO. */
package oracle.jdbc;

public class OracleConnection {
}
