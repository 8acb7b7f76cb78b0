/* Stand-in for the host's ConnectionInfoPanel: TODO. */
package oracle.dbtools.raptor.dialogs.conn;

public class ConnectionInfoPanel {
}
