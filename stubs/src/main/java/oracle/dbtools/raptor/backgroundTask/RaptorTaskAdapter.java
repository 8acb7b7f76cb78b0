/* Stand-in for the host's RaptorTaskAdapter: a task listener whose methods do nothing until overridden. */
package oracle.dbtools.raptor.backgroundTask;

public class RaptorTaskAdapter {
    /** Called on the event thread once the task's work has completed without failure or cancellation. */
    public void taskFinished(RaptorTaskEvent event) {
    }
}
