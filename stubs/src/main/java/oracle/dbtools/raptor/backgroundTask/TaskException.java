/* Stand-in for the host's TaskException: TODO. */
package oracle.dbtools.raptor.backgroundTask;

public class TaskException {
}
