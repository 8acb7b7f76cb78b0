/* Stand-in for the host's ConnectionMessages: TODO. */
package oracle.dbtools.raptor.utils;

public class ConnectionMessages {
}
