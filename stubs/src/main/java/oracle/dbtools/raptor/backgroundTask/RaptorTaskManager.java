/* Stand-in for the host's RaptorTaskManager: TODO. */
package oracle.dbtools.raptor.backgroundTask;

public class RaptorTaskManager {
}
