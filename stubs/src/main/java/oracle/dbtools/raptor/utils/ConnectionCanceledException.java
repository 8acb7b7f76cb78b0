/* Stand-in for the host's ConnectionCanceledException: TODO. */
package oracle.dbtools.raptor.utils;

public class ConnectionCanceledException {
}
