/* Stand-in for the host's AbstractMenuAction: TODO. */
package oracle.dbtools.raptor.dialogs.actions;

public class AbstractMenuAction {
}
