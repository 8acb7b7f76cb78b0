/* Stand-in for the host's RaptorHashStructureAdapter: TODO. */
package oracle.dbtools.raptor.utils;

public class RaptorHashStructureAdapter {
}
