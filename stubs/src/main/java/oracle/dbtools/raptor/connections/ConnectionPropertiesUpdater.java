/* Stand-in for the host's ConnectionPropertiesUpdater: adjusts connection properties as connections are exported and imported. */
package oracle.dbtools.raptor.connections;

import java.util.Properties;

public interface ConnectionPropertiesUpdater {
    void setConnectionStore(String storeID);

    void processForExport(String connName, Properties props);

    void processForImport(String connName, Properties props, boolean isUpdate);
}
