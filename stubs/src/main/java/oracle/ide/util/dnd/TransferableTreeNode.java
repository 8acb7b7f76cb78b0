/* Stand-in for the host's TransferableTreeNode: carries one dragged navigator tree node. */
package oracle.ide.util.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

public class TransferableTreeNode implements Transferable {

    public static final DataFlavor TREE_NODE_FLAVOR = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + "; class=" + DefaultMutableTreeNode.class.getName(), "Tree Node");

    private final DefaultMutableTreeNode m_node;

    public TransferableTreeNode(DefaultMutableTreeNode node) {
        m_node = node;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { TREE_NODE_FLAVOR };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return TREE_NODE_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_node;
    }
}
