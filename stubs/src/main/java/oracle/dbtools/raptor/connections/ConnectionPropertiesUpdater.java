/* Stand-in for the host's ConnectionPropertiesUpdater: TODO. */
package oracle.dbtools.raptor.connections;

public interface ConnectionPropertiesUpdater {
}
