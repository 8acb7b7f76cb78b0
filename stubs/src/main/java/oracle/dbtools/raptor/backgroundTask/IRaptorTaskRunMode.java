/* Stand-in for the host's IRaptorTaskRunMode: TODO. */
package oracle.dbtools.raptor.backgroundTask;

public interface IRaptorTaskRunMode {
}
