/* Stand-in for the host's Connections: TODO. */
package oracle.dbtools.raptor.utils;

public class Connections {
}
