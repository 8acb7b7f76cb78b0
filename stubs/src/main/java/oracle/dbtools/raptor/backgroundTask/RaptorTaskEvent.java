/* Stand-in for the host's RaptorTaskEvent: TODO. */
package oracle.dbtools.raptor.backgroundTask;

public class RaptorTaskEvent {
}
