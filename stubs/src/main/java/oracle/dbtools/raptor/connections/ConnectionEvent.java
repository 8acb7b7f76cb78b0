/* Stand-in for the host's ConnectionEvent: TODO. */
package oracle.dbtools.raptor.connections;

public class ConnectionEvent {
}
