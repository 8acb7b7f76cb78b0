/* Stand-in for the host's DatabaseNode: TODO. */
package oracle.dbtools.raptor.navigator.impl;

public class DatabaseNode {
}
