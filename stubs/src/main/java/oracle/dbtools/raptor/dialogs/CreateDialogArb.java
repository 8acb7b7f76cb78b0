/* Stand-in for the host's CreateDialogArb: TODO. */
package oracle.dbtools.raptor.dialogs;

public class CreateDialogArb {
}
