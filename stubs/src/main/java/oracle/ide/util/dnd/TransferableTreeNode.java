/* Stand-in for the host's TransferableTreeNode: TODO. */
package oracle.ide.util.dnd;

public class TransferableTreeNode {
}
