/* Stand-in for the host's TransferablesList: TODO. */
package oracle.ide.util.dnd;

public class TransferablesList {
}
