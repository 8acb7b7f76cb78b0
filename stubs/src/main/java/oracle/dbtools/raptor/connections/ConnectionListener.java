/* Stand-in for the host's ConnectionListener: TODO. */
package oracle.dbtools.raptor.connections;

public interface ConnectionListener {
}
