/* Stand-in for the host's MultiTransferable: joins several Transferables; data comes from the first that has the flavor. */
package oracle.ideimpl.explorer.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MultiTransferable implements Transferable {

    private final List<Transferable> m_parts;

    public MultiTransferable(List<? extends Transferable> parts) {
        m_parts = new ArrayList<>(parts);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        Set<DataFlavor> flavors = new LinkedHashSet<>();
        for (Transferable t : m_parts) {
            flavors.addAll(List.of(t.getTransferDataFlavors()));
        }
        return flavors.toArray(new DataFlavor[0]);
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (Transferable t : m_parts) {
            if (t.isDataFlavorSupported(flavor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        for (Transferable t : m_parts) {
            if (t.isDataFlavorSupported(flavor)) {
                return t.getTransferData(flavor);
            }
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
