/*
 * Registers the connection drag-and-drop helpers with the IDE's drag-drop manager. Dragged
 * DatabaseConnection nodes can then be moved between navigator folders or copied onto another
 * Oracle connection.
 */
package oracle.dbtools.raptor.navigator.folders.dnd;

import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolder;
import oracle.ide.Addin;
import oracle.ide.util.dnd.DragDropManager;

public class ConnectionDragAndDropAddin implements Addin {
  public ConnectionDragAndDropAddin() {
    super();
  }

  /**
   * Each registration binds a separate helper instance to a target class. DatabaseConnection
   * instances act as drag sources and as copy targets, while DatabasesFolder and Databases nodes
   * accept moves.
   */
  public void initialize() {
    DragDropManager manager = DragDropManager.getInstance();

    manager.registerDragHelperForInstance(new ConnectionDragHelper(),
                                          DatabaseConnection.class);
    manager.registerDropHelperForInstance(new OracleConnectionDropHelper(),
                                          DatabaseConnection.class);
    manager.registerDropHelperForInstance(new ConnectionDropHelper(),
                                          DatabasesFolder.class);
    manager.registerDropHelperForInstance(new ConnectionDropHelper(),
                                          Databases.class);

  }
}
