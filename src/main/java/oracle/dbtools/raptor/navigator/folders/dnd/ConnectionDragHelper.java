/*
 * Wraps a dragged connection node in a Transferable that offers a single JVM-local
 * object-reference flavor. Drop helpers in the same JVM therefore receive the dragged object
 * itself rather than a serialized copy.
 */
package oracle.dbtools.raptor.navigator.folders.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.ide.util.dnd.DragHelper;

public class ConnectionDragHelper implements DragHelper {
  
    /**
     * Drop helpers test transfers against this flavor. OracleConnectionDropHelper builds an equal
     * one from the same MIME string and description.
     */
    public static final DataFlavor CONN_NODE_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref; class="+
                                                                     ConnectionDragHelper.class.getName(),
                                                                     "Connection Node");


    public Transferable getTransferable(Object instance) {
        return new ConnectionTransferable(instance);
    }

    /**
     * Holds the dragged instance unchanged. It is returned only when the caller asks for
     * CONN_NODE_FLAVOR; any other flavor raises UnsupportedFlavorException.
     */
    private static class ConnectionTransferable implements Transferable {
    
        /**
         * Shared by every instance and returned as-is from getTransferDataFlavors.
         */
        private static DataFlavor[] FLAVORS = { CONN_NODE_FLAVOR };

        private Object m_data;
    
        private ConnectionTransferable(Object instance) {
            super();
            m_data = instance;
        }
    
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,
                                                                IOException {
            if (CONN_NODE_FLAVOR.equals(flavor)) {
                return m_data;
            } else {
                throw new UnsupportedFlavorException(flavor);
            }
        }
    
        public DataFlavor[] getTransferDataFlavors() {
            return FLAVORS;
        }
    
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return CONN_NODE_FLAVOR.equals(flavor);
        }
    }
}
