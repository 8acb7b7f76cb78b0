/* Stand-in for the host's RaptorDnD: collects the tree nodes that dragged transferables carry. */
package oracle.dbtools.raptor.controls;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.util.dnd.TransferableTreeNode;
import oracle.ide.util.dnd.TransferablesList;

public final class RaptorDnD {
    private RaptorDnD() {
    }

    public static List<Object> getTransferableNodes(Transferable[] transferables) throws UnsupportedFlavorException, IOException {
        List<Object> nodes = new ArrayList<>();
        for (Transferable t : transferables) {
            if (t.isDataFlavorSupported(TransferablesList.TRANSFERABLE_LIST_FLAVOR)) {
                nodes.addAll((Collection<?>)t.getTransferData(TransferablesList.TRANSFERABLE_LIST_FLAVOR));
            } else if (t.isDataFlavorSupported(TransferableTreeNode.TREE_NODE_FLAVOR)) {
                nodes.add(t.getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR));
            }
        }
        return nodes;
    }
}
