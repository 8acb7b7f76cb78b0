/* Stand-in for the host's Databases: TODO. */
package oracle.dbtools.raptor.navigator;

public class Databases {
}
