/* Stand-in for the host's OracleConnectionType: how an Oracle connection is described (host, port and SID or service). */
package oracle.dbtools.raptor.connections;

public enum OracleConnectionType {
    BASIC
}
