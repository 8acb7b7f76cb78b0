package oracle.dbtools.raptor.navigator.folders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.raptor.utils.RaptorHashStructureAdapter;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * An abstraction for the information stored for database folders.
 *
 * Folders are stored per database store id. Each folder is a list,
 * keyed by the encoded folder name, of encoded connection names.
 *
 * <PRE>
 * Folders
 *     [store id]
 *         [encoded folder name] [
 *             "conn name1"
 *             "conn name2"
 *         ]
 *         [encoded folder name] [
 *             "conn name3"
 *         ]
 * </PRE>
 */
public class DatabasesFolderCache extends RaptorHashStructureAdapter {

    /**
     * Key used to store the info in the HashStucture.
     */
    private static final String DATA_KEY = "DatabaseFoldersCache";
    
    static final String FOLDERS_KEY = "Folders";

    /**
     * Returns an instance of the cache.
     *
     * @param[in] ps Preferences that are used to get or create the cache.
     *
     * @return An instance of the folder cache.
     */
    public static DatabasesFolderCache getInstance(PropertyStorage ps) {
        return new DatabasesFolderCache(findOrCreate(ps, DATA_KEY));
    }

    private DatabasesFolderCache(HashStructure root) {
        super(root);
    }

    protected String getRootKey() {
        return FOLDERS_KEY;
    }

    /**
     * Returns the names of folders in the database represented by the store id.
     *
     * @param[in] databaseID Identification string for the database.
     *
     * @return Names of folder. May be empty, but not null.
     */
    public Set<String> getFolders(String databaseID) {
        HashStructure dbFolders = getRootHash().getHashStructure(databaseID);
        if (dbFolders != null) {
            Set<String> folders = new HashSet<String>();
            for(String f:(Set<String>)dbFolders.keySet()){
                folders.add(decode(f));
            }
            return folders;
        }
        return Collections.emptySet();
    }

    /**
     * Returns the names of the connections in the folder.
     *
     * @param[in] databaseID Identification string for the database.
     * @param[in] folderName Name of the folder.
     *
     * @return Names of connections in the folder. May be empty, but not null.
     */
    public List<String> getConnectionNames(String databaseID, String folderName) {
        HashStructure dbFolders = getRootHash().getHashStructure(databaseID);
        if (dbFolders != null) {
            ListStructure connNames = dbFolders.getListStructure(encode(folderName));
            if (connNames != null) {
                List<String> conns = new ArrayList<String>();
                synchronized(connNames.iteratorLock()) {
                    for (Iterator<?> i = connNames.iterator(); i.hasNext(); ) {
                        String connName = (String)i.next();
                        conns.add(decode(connName));
                    }
                }
                return conns;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Adds an empty folder to the cache.
     *
     * @param[in] databaseID Identification string for the database.
     * @param[in] folderName Name of the folder.
     */
    public void addFolder(String databaseID, String folderName) {
        HashStructure dbFolders = getRootHash().getOrCreateHashStructure(databaseID);
        dbFolders.putListStructure(encode(folderName), ListStructure.newInstance());
    }

    /**
     * Removes a folder from the cache.
     *
     * @param[in] databaseID Identification string for the database.
     * @param[in] folderName Name of the folder.
     */
    public void removeFolder(String databaseID, String folderName) {
        HashStructure dbFolders = getRootHash().getOrCreateHashStructure(databaseID);
        dbFolders.remove(encode(folderName));
    }

    /**
     * Renames the folder.
     *
     * @param[in] databaseID Identification string for the database.
     * @param[in] oldFolderName Old folder name.
     * @param[in] newFolderName New folder name.
     */
    public void renameFolder(String databaseID, String oldFolderName, String newFolderName) {
        HashStructure dbFolders = getRootHash().getHashStructure(databaseID);
        if (dbFolders != null) {
            String encodedFolderName = encode(oldFolderName);
            ListStructure connectionList =
                dbFolders.getListStructure(encodedFolderName);
            if (connectionList != null) {
                dbFolders.remove(encodedFolderName);
                dbFolders.putListStructure(encode(newFolderName), connectionList);
            }
        }
    }

    /**
     * Adds a connection to the folder.
     *
     * @param[in] databaseID Identification string for the database.
     * @param[in] folderName Folder to add the connection to.
     * @param[in] connectionName Connection name. No qualifying name is used.
     */
    public void addConnection(String databaseID, String folderName, String connectionName) {
        ListStructure ls = getConnectionList(databaseID, folderName);
        if (ls != null) {
            String encodedName = encode(connectionName);
            if (!ls.contains(encodedName)) {
                ls.add(encodedName);
            }
        }
    }

    /**
     * Returns the connection list of the folder, creating it if
     * it doesn't exist.
     */
    private ListStructure getConnectionList(String databaseID, String folderName) {
        String encodedName = encode(folderName);
        HashStructure dbFolders = getRootHash().getOrCreateHashStructure(databaseID);
        ListStructure ls = dbFolders.getListStructure(encodedName);
        if (ls == null) {
            ls = ListStructure.newInstance();
            dbFolders.putListStructure(encodedName, ls);
        }
        return ls;
    }

    /**
     * Removes the connection from the folder.
     *
     * @param[in] databaseID Identification string for the database.
     * @param[in] folderName Folder to remove the connection from.
     * @param[in] connectionName Connection name. No qualifying name is used.
     */
    public void removeConnection(String databaseID, String folderName, String connectionName) {
        ListStructure ls = getConnectionList(databaseID, folderName);
        if (ls != null) {
            ls.remove(encode(connectionName));
        }
    }

}
