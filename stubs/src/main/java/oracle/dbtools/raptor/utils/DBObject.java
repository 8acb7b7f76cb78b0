/* Stand-in for the host's DBObject: TODO. */
package oracle.dbtools.raptor.utils;

public class DBObject {
}
