/* Stand-in for the host's DBObjectInstance: TODO. */
package oracle.dbtools.raptor.navigator.model;

public class DBObjectInstance {
}
