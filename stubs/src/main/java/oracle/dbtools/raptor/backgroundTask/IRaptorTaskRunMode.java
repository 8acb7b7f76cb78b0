/* Stand-in for the host's IRaptorTaskRunMode: how a background task is shown; the stand-in has the Task Progress viewer only. */
package oracle.dbtools.raptor.backgroundTask;

public enum IRaptorTaskRunMode {
    /** Runs in the background, with a progress bar in the status bar and a row in the Task Progress viewer. */
    TASKVIEWER
}
