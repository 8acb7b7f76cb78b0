/* Stand-in for the host's DropHelper: says whether a drop target accepts data and takes it. */
package oracle.ide.util.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public interface DropHelper {
    boolean canTransferData(Object target, DataFlavor[] flavors, int action);

    boolean transferData(Object target, Transferable[] transferables, int action);

    float getWeight();
}
