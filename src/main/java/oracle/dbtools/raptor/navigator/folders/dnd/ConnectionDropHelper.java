/*
 * Moves a dragged connection into a connection folder or into the root of the Databases tree.
 * canTransferData accepts only move drags that carry the connection flavor onto a node with a
 * Databases ancestor. transferData then pulls the connection from the transferables and asks the
 * Databases node's DatabasesFilter to assign it to the folder under the drop point.
 */
package oracle.dbtools.raptor.navigator.folders.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.navigator.folders.DatabasesFilter;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolder;
import oracle.ide.explorer.ChildFilter;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.util.dnd.DropHelper;

public class ConnectionDropHelper implements DropHelper {

  public ConnectionDropHelper() {
    super();
  }

  /**
   * The target is cast to TNode, so any other target type fails the cast. Copy drags are rejected
   * here and left to OracleConnectionDropHelper, which accepts only ACTION_COPY.
   */
  public boolean canTransferData(Object target, DataFlavor[] flavors,
                                 int action) {

    if (action == DnDConstants.ACTION_MOVE &&
        Arrays.asList(flavors).contains(ConnectionDragHelper.CONN_NODE_FLAVOR) &&
        ((TNode)target).getAncestor(Databases.class) != null ){
      return true;
    } else {
      return false;
    }
  }
    

  public float getWeight() {
    return 10.0f;
  }
    
  public boolean transferData(Object target, Transferable[] transferables,
                              int op) {
    TNode tnode = (TNode)target;
    DatabaseConnection connection = getConnectionNode(transferables);
        
    if (connection != null) {
      // Despite its name, this is the Databases ancestor node, and its child filter is what
      // records folder membership.
      TNode connectionNode = tnode.getAncestorTNode(Databases.class, false);
      DatabasesFolder dbFolder = (DatabasesFolder)tnode.getAncestor(DatabasesFolder.class, false);
      ChildFilter filter = connectionNode.getChildFilter();
      // When the Databases node uses some other filter, nothing is changed and the drop reports
      // false.
      if(filter instanceof DatabasesFilter) {
        DatabasesFilter databasesFilter = (DatabasesFilter)filter;
        // With no DatabasesFolder ancestor, for example a drop directly onto the Databases node,
        // the folder name is null and the connection goes to the root.
        if(dbFolder == null) {
          // dropping at root folder
          databasesFilter.updateFolder(null, new Element[] { connection });
        } else {
          databasesFilter.updateFolder(dbFolder.getName(), new Element[] { connection });
        }
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Returns the data of the first transferable that offers the connection flavor. Flavor and IO
   * failures are logged and the loop moves on to the next transferable. A null result means no
   * connection was dragged, and transferData then returns false.
   */
  private DatabaseConnection getConnectionNode(Transferable[] transferables) {
    for (Transferable transferable : transferables) {
      if (transferable.isDataFlavorSupported(ConnectionDragHelper.CONN_NODE_FLAVOR)) {
        try {
          return (DatabaseConnection)transferable.getTransferData(ConnectionDragHelper.CONN_NODE_FLAVOR);
        } catch (UnsupportedFlavorException e) {
          Logger.getLogger(getClass().getName()).log(Level.WARNING, e.getStackTrace()[0].toString(), e);
        } catch (IOException e) {
          Logger.getLogger(getClass().getName()).log(Level.WARNING, e.getStackTrace()[0].toString(), e);
        }
      }
    }
    return null;
  }
}
