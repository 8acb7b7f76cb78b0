/* Stand-in for the host's OracleConnectionType: TODO. */
package oracle.dbtools.raptor.connections;

public class OracleConnectionType {
}
