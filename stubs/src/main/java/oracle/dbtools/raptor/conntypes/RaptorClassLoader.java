/* Stand-in for the host's RaptorClassLoader: TODO. */
package oracle.dbtools.raptor.conntypes;

public class RaptorClassLoader {
}
