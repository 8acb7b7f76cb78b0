/* Stand-in for the host's MultiTransferable: TODO. */
package oracle.ideimpl.explorer.dnd;

public class MultiTransferable {
}
