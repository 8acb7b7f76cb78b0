/* Stand-in for the host's RaptorTask: TODO. */
package oracle.dbtools.raptor.backgroundTask;

public class RaptorTask {
}
