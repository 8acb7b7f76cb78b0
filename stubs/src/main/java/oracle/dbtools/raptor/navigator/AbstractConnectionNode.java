/* Stand-in for the host's AbstractConnectionNode: TODO. */
package oracle.dbtools.raptor.navigator;

public class AbstractConnectionNode {
}
