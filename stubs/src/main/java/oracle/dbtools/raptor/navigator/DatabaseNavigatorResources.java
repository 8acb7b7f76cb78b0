/* Stand-in for the host's DatabaseNavigatorResources: TODO. */
package oracle.dbtools.raptor.navigator;

public class DatabaseNavigatorResources {
}
