/* Stand-in for the host's OracleDriver: TODO. */
package oracle.jdbc;

public class OracleDriver {
}
