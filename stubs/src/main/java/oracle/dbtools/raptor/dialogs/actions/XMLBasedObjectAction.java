/* Stand-in for the host's XMLBasedObjectAction: TODO. */
package oracle.dbtools.raptor.dialogs.actions;

public class XMLBasedObjectAction {
}
