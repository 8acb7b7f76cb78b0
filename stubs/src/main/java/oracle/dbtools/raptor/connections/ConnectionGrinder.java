/* Stand-in for the host's ConnectionGrinder: TODO. */
package oracle.dbtools.raptor.connections;

public class ConnectionGrinder {
}
