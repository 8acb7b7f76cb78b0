/* Stand-in for the host's TaskException: the failure of a background task's work. */
package oracle.dbtools.raptor.backgroundTask;

public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
