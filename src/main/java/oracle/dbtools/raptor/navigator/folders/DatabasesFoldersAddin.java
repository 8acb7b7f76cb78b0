package oracle.dbtools.raptor.navigator.folders;

import oracle.dbtools.raptor.connections.ConnectionGrinder;
import oracle.dbtools.raptor.navigator.DatabaseNavigatorManager;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.ide.Addin;

/**
 *
 * Registers the filter that manages folders for the
 * DB Connections navigator tree.
 *
 */
public class DatabasesFoldersAddin implements Addin {

  public DatabasesFoldersAddin() {
  }

  public void initialize() {
    DatabaseNavigatorManager.addFilter(Databases.class, DatabasesFilter.class, null);
    // Add the connection properties updater
    ConnectionGrinder.registerPropertiesUpdater(FoldersConnectionPropertiesUpdater.class);
  }
}
