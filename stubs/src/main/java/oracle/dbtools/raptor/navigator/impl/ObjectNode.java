/* Stand-in for the host's ObjectNode: TODO. */
package oracle.dbtools.raptor.navigator.impl;

public class ObjectNode {
}
