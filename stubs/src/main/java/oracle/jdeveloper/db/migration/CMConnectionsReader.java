/* Stand-in for the host's CMConnectionsReader: TODO. */
package oracle.jdeveloper.db.migration;

public class CMConnectionsReader {
}
