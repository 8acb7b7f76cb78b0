/* Stand-in for the host's TaskProgressViewer: TODO. */
package oracle.dbtools.raptor.backgroundTask.ui;

public class TaskProgressViewer {
}
