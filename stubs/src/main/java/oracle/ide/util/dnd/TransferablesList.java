/* Stand-in for the host's TransferablesList: a list of dragged objects, itself transferable as one. */
package oracle.ide.util.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

public class TransferablesList extends ArrayList<Object> implements Transferable {

    public static final DataFlavor TRANSFERABLE_LIST_FLAVOR = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + "; class=" + TransferablesList.class.getName(), "Transferables List");

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { TRANSFERABLE_LIST_FLAVOR };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return TRANSFERABLE_LIST_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }
}
