/* Stand-in for the host's RaptorTaskAdapter: TODO. */
package oracle.dbtools.raptor.backgroundTask;

public class RaptorTaskAdapter {
}
