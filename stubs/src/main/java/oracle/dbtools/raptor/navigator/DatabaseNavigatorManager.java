/* Stand-in for the host's DatabaseNavigatorManager: TODO. */
package oracle.dbtools.raptor.navigator;

public class DatabaseNavigatorManager {
}
