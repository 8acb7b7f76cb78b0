/* Stand-in for the host's CopyAPI: TODO. */
package oracle.dbtools.raptor.schemacopy;

public class CopyAPI {
}
