/* Stand-in for the host's RemoteDebug: TODO. */
package oracle.dbtools.raptor.dialogs.actions;

public class RemoteDebug {
}
