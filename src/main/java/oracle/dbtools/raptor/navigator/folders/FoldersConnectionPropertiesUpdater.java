/*
 * Keeps connection folder assignments with connections across export and import.
 * setConnectionStore must run first: it builds a connection-to-folder map from
 * DatabasesFolderCache for the store. Export then adds the folder as the NAV_FOLDER property, and
 * import moves the connection in the cache from its mapped folder to the folder named by that
 * property.
 */
package oracle.dbtools.raptor.navigator.folders;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.dbtools.raptor.connections.ConnectionPropertiesUpdater;
import oracle.ide.config.Preferences;
import oracle.javatools.util.ModelUtil;

public final class FoldersConnectionPropertiesUpdater implements 
                                                    ConnectionPropertiesUpdater {

    private static final String FOLDER_KEY = "NAV_FOLDER";

    private String m_storeID;
    /**
     * Maps each connection name to its folder; if a name appeared in two folders, the last one
     * read would win.
     */
    private Map<String, String> m_folderMap;

    public FoldersConnectionPropertiesUpdater() {
        super();
    }


    /**
     * Adds the folder of the connection, if it has one, to the exported connection properties.
     * @param connName the connection name
     * @param props the connection properties
     */
    public void processForExport(String connName, Properties props) {
        // Connections with no folder get no NAV_FOLDER property.
        if (m_folderMap.get(connName)!=null){
            props.put(FOLDER_KEY, m_folderMap.get(connName));
        }
    }

    /**
     * Moves the imported connection out of its current folder and into the folder
     * named in its properties, if any.
     * @param connName the connection name
     * @param props the connection properties
     */
    public void processForImport(String connName, Properties props, boolean isUpdate) {
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());        
        String newFolder = props.getProperty(FOLDER_KEY);
        // The map is not updated here, so it reflects the folders as they were when
        // setConnectionStore last rebuilt it.
        String folderName = m_folderMap.get(connName);
        if (folderName != null) {
            // The old folder is dropped even when no new folder is given, so importing a
            // connection without NAV_FOLDER leaves it outside any folder.
            cache.removeConnection(m_storeID, folderName, connName);
        }
        if (newFolder!=null){
            cache.addConnection(m_storeID, newFolder, connName);
        }
    }

    /**
     * Sets the connection store and, when it changes, caches the folder of each
     * connection in that store.
     * @param storeID the store identifier where the connection properties reside.
     */
    public void setConnectionStore(String storeID) {
        // The map is rebuilt only when the store ID changes; repeated calls with the same ID keep
        // the existing map.
        if (ModelUtil.areDifferent(storeID, m_storeID)) {
            m_storeID = storeID;
            m_folderMap = new HashMap<String, String>();
            DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
            for (String folder : cache.getFolders(m_storeID)) {
                for (String conn : cache.getConnectionNames(m_storeID, folder)) {
                    m_folderMap.put(conn, folder);
                }
            }
        }
    }
}
