/* Stand-in for the host's ObjectFolder: TODO. */
package oracle.dbtools.raptor.navigator.impl;

public class ObjectFolder {
}
