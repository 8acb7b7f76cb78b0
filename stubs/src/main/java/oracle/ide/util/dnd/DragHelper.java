/* Stand-in for the host's DragHelper: makes the Transferable for a dragged navigator object. */
package oracle.ide.util.dnd;

import java.awt.datatransfer.Transferable;

public interface DragHelper {
    Transferable getTransferable(Object instance);
}
