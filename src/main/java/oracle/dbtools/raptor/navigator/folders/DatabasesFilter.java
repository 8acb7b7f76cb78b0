/*
 * Groups the connections of one Databases navigator node into named folders, building the tree's
 * top level from the persisted folder cache keyed by the owner's store id. getChildren lazily
 * creates the folder map and top-level list, prunes stale cache entries and registers a connection
 * listener; closeChildren discards both and unregisters it, so the mutators below expect
 * getChildren to have run first. Connection add and remove messages, folder rename, move and
 * delete keep the in-memory folders, the tree model nodes and the cache in step, then save
 * preferences. NodeComparator orders folders before connections, each group by localized label.
 */
package oracle.dbtools.raptor.navigator.folders;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import oracle.dbtools.raptor.BaseRaptorFilter;
import oracle.dbtools.raptor.connections.ConnectionEvent;
import oracle.dbtools.raptor.connections.ConnectionListener;
import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Element;
import oracle.ide.model.UpdateMessage;

/**
 *
 * The navigator component for the Database folder.
 * The main source of information about folders is the
 * DatabasesFolderCache. This class registers a listener
 * for connection renames and updates the folder cache
 * if necessary.
 *
 */
public final class DatabasesFilter extends BaseRaptorFilter {

    /**
     * Shared zero-length array, used both as the toArray type hint and as the result when no
     * folders are built.
     */
    private static final String[] EMPTY_ARRAY = new String[0];

    private static final Comparator<TNode> s_comp = new NodeComparator();

    /**
     * The folder grouping is built on demand from the folder
     * cache and held here until the children are closed.
     */
    private Map<String, DatabasesFolder> m_folders;

    /**
     * Top-level elements, folders first and then unfoldered connections as getChildren builds
     * them; null until then and again after closeChildren.
     */
    private List<Element> m_children;

    /**
     * Store id of the owning Databases node, used as the key
     * into the folder cache.
     */
    private String m_storeID;

    /**
     * Keeps the folder cache in sync when connections are renamed.
     */
    private ConnectionListener m_renameListener;

    public Comparator<?> getComparator() {
        return s_comp;
    }

    public void setOwner(TNode owner) {
        super.setOwner(owner);
        // The owner's data is cast to Databases; a null owner or null data leaves m_storeID null.
        Databases db = (owner != null)? (Databases)owner.getData() : null;
        m_storeID = (db != null)? db.getStoreId() : null;
    }
    
    /**
     * The prefixes keep a folder and a connection of the same name apart, e.g. folder Dev gives
     * Folder:Dev while connections use their qualified name; any other element gets a null key.
     */
    protected Object getKey(Object element) {
        if (element instanceof DatabaseConnection) {
            return "Store:" + ((DatabaseConnection)element).getQualifiedConnectionName();
        }
        else if (element instanceof DatabasesFolder) {
            return "Folder:" + ((DatabasesFolder)element).getName();
        }
        else {
            return null;
        }
    }
    
    /**
     * Relies on getChildren having built m_folders and m_children. Each added connection goes into
     * the first cache folder whose list holds its unqualified name; the labeled continue ends the
     * search, so a connection lands in at most one folder, and one with no folder becomes a
     * top-level node.
     */
    public TNode childrenAdded(UpdateMessage m, TNode node, TreeExplorer explorer) {
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        FIND_FOLDER: for (DatabaseConnection conn : (List<DatabaseConnection>)(List)m.getAddObjects()) {
            for (String folderName : cache.getFolders(m_storeID)) {
                if (cache.getConnectionNames(m_storeID, folderName).contains(conn.getConnectionName())) {
                    DatabasesFolder folder = m_folders.get(folderName);
                    // The cache names this folder but it has no node yet, so one is created,
                    // recorded in both collections and cached under the owner node.
                    if (folder == null) {
                        folder = createFolder(folderName);
                        m_folders.put(folderName, folder);
                        m_children.add(folder);
                        TNode newNode = explorer.addChild(folder, node, explorer.getTreeModel());
                        cache(newNode);
                    }
                    folder.add(conn);
                    UpdateMessage.fireChildAdded(folder, conn);
                    continue FIND_FOLDER;
                }
            }
            m_children.add(conn);
            cache(explorer.addChild(conn, node, explorer.getTreeModel()));
        }
        savePrefs();
        return node;
    }

    /**
     * Saving is skipped while the IDE is starting, and a failed save is only logged, so callers
     * never see the IOException.
     */
    private void savePrefs() {
        if (!Ide.isStarting()) {
            try {
                Preferences.getPreferences().save();
            }
            catch (IOException ioe) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, ioe.getLocalizedMessage());
            }
        }
    }
    
    private DatabasesFolder createFolder(String name) {
        return new DatabasesFolder(name);
    }
    
    public TNode childrenRemoved(UpdateMessage m, TNode node, TreeExplorer explorer) {
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        for (DatabaseConnection dbConn : (List<DatabaseConnection>)(List)m.getRemoveObjects()) {
            TNode dbNode = explorer.searchTNodeBreadthFirst(dbConn, node);
            TNode parent = (TNode)dbNode.getParent();
            // A node directly under this owner is a top-level connection and is removed from the
            // tree and the child list; otherwise its parent node holds the folder, which drops the
            // connection in memory and in the cache before a child-removed message is fired on
            // that folder.
            if (parent == node) {
                explorer.removeChild(dbNode, explorer.getTreeModel());
                m_children.remove(dbConn);
            } else {
                DatabasesFolder folder = (DatabasesFolder)parent.getData();
                folder.remove(dbConn);
                cache.removeConnection(m_storeID, folder.getName(), dbConn.getConnectionName());
                UpdateMessage.fireChildRemoved(folder, dbConn);
                
            }
        }
        savePrefs();
        return node;
    }
    public TNode update(TNode node, UpdateMessage um) {
        return super.update(node, um);
    }
    
    /**
     * Guarded on m_children, so a second call does nothing; the listener registered by getChildren
     * is removed here, and the next getChildren rebuilds everything from the cache.
     */
    public void closeChildren() {
        if (m_children != null) {
            m_children.clear();
            m_children = null;
            m_folders.clear();
            m_folders = null;
            clearRenameListener();
        }
    }

    /**
     * Builds the grouping once per open. Connections are indexed by unqualified name and removed
     * from that map as folders claim them, so whatever remains is top level, and a name listed in
     * two folders stays only in the first one processed. For example, with connections A, B, C and
     * a cached folder F listing A and X, F holds A, X is dropped from the cache, and B and C
     * follow F at top level; a folder left empty is deleted from the cache.
     */
    public Iterator<Element> getChildren() {
        if (m_children == null) {
            boolean didSomething = false;
            m_children = new ArrayList<Element>();
            m_folders = new HashMap<String, DatabasesFolder>();
            initRenameListener();
            Map<String, DatabaseConnection> conns = new HashMap<String, DatabaseConnection>();
            DatabasesFolderCache cache =
                    DatabasesFolderCache.getInstance(Preferences.getPreferences());
            for (Iterator<?> i = ((Databases)getOwner().getData()).getChildren(); i.hasNext(); ) {
                DatabaseConnection conn = (DatabaseConnection)i.next();
                conns.put(conn.getConnectionName(), conn);
            }
            // Eliminate folders, and connections that may have disappeared.
            for (String folderName : cache.getFolders(m_storeID)) {
                DatabasesFolder folder = createFolder(folderName);
                for (String connName : cache.getConnectionNames(m_storeID, folderName)) {
                    DatabaseConnection dbConn = conns.remove(connName);
                    if (dbConn != null) {
                        folder.add(dbConn);
                    }
                    else {
                        cache.removeConnection(m_storeID, folderName, connName);
                        didSomething = true;
                    }
                }
                if (folder.size() > 0) {
                    m_children.add(folder);
                    m_folders.put(folderName, folder);
                }
                else {
                    cache.removeFolder(m_storeID, folderName);
                    didSomething = true;
                }
            }
            // Preferences are written only when stale cache entries were pruned.
            if (didSomething) {
                savePrefs();
            }
            m_children.addAll(conns.values());
        }
        return m_children.iterator();
    }

    /**
     * @return Names of folders.
     */
    public String[] getFolderNames() {
        // Empty before getChildren and after closeChildren; names come back in HashMap order.
        if (m_folders != null) {
            return m_folders.keySet().toArray(EMPTY_ARRAY);
        }
        else {
            return EMPTY_ARRAY;
        }
    }

    /**
     * Renames the folder.
     *
     * @param[in] oldName Renaming from.
     * @param[in] newName Renaming to.
     *
     * @return True if the rename was successful.
     */
    public boolean renameFolder(String oldName, String newName) {
        // Returns false when no built folder has oldName; otherwise the map entry, node key, cache
        // entry and observers all move to newName.
        DatabasesFolder folder = m_folders.remove(oldName);
        if (folder != null) {
            // The node is uncached while the folder still has its old name, which getKey reads,
            // and recached after setName so its key follows the new name.
            TNode node = lookup(folder);
            if (node != null) {
                uncache(node);
            }
            folder.setName(newName);
            m_folders.put(newName, folder);
            if (node != null) {
                cache(node);
            }
            DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
            cache.renameFolder(m_storeID, oldName, newName);
            savePrefs();
            UpdateMessage.fireObjectRenamed(folder);
            return true;
        }
        return false;
    }

    /**
     * Updates the named folder with the elements.
     *
     * @param[in] folderName Name of the folder.
     * @param[in] elements Elements to add to the folder. Each element
     *                     is removed from its old parent.
     */
    public void updateFolder(String folderName, Element[] elements) {
        // Null or empty input changes nothing and saves nothing.
        if (elements == null || elements.length == 0) {
            return;
        }

        TNode owner = getOwner();
        TreeExplorer explorer = owner.getOwner();

        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        DefaultTreeModel model = explorer.getTreeModel();

        if (folderName != null) {
            // Need to add to a folder

            DatabasesFolder folder = m_folders.get(folderName);
            TNode folderNode;
            // An unknown folder name creates the folder and its top-level node on the spot, so
            // this call also makes new folders.
            if (folder == null) {
                folder = createFolder(folderName);
                m_folders.put(folderName, folder);
                m_children.add(folder);
                folderNode = explorer.addChild(folder, owner, model);
                cache(folderNode);
            }
            else {
                folderNode = lookup(folder);
            }

            // Expand the folder.
            explorer.addChildren(folderNode);

            // The folder of the first element decides how the
            // elements are moved.
            DatabasesFolder testFolder = getParent(elements[0]);
            // Elements currently at top level each join the folder in memory and in the cache,
            // have their node moved under the folder node, and leave the top-level list.
            if (testFolder == null) {
                for (Element element : elements) {
                    folder.add(element);
                    cache.addConnection(m_storeID, folderName, ((DatabaseConnection)element).getConnectionName());
                    reparentNode(owner, folderNode, element);
                    m_children.remove(element);
                }
            }
            else if (testFolder != folder) {
                // Moving from one folder to another.
                TNode parentNode = lookup(testFolder);

                List<Element> removeElems = new ArrayList<Element>();

                // Each element is taken out of the source folder only if it was there, then added
                // to the target folder and cache and its node moved under the target node.
                for (Element element : elements) {
                    if (testFolder.remove(element)) {
                        removeElems.add(element);
                        cache.removeConnection(m_storeID, testFolder.getName(), ((DatabaseConnection)element).getConnectionName());
                    }
                    folder.add(element);
                    cache.addConnection(m_storeID, folderName, ((DatabaseConnection)element).getConnectionName());
                    reparentNode(owner, folderNode, element);
                }
            }
        }
        else {
            // Need to remove to no folder.
            DatabasesFolder testFolder = getParent(elements[0]);
            // Elements are moved only when the first one lies in a folder; if elements[0] is
            // already top level the call only saves preferences.
            if (testFolder != null) {
                List<Element> removeElems = new ArrayList<Element>();
                for (Element element : elements) {
                    if (testFolder.remove(element)) {
                        removeElems.add(element);
                        cache.removeConnection(m_storeID, testFolder.getName(), ((DatabaseConnection)element).getConnectionName());
                    }

                    // Move the node to the top level, or add a new
                    // one if the element has no node yet.
                    TNode tn = reparentNode(owner, owner, element);
                    // A null result means no node existed for the element, so a fresh top-level
                    // node is created and cached.
                    if (tn == null) {
                        TNode newTN = explorer.addChild(element, owner, model);
                        cache(newTN);
                    }
                    m_children.add(element);
                }
            }
        }

        // Runs on every non-empty call, including when the elements already sit in the target
        // folder and nothing was moved.
        savePrefs();
    }

    /**
     * Moves a node (TNode) from one parent node to another.
     *
     * @param[in] from Node under which the element's node is searched.
     * @param[in] to New parent of the element.
     * @param[in] element Element to reparent.
     *
     * @return The TNode that was reparented.
     */
    private TNode reparentNode(TNode from, TNode to, Element element) {
        // Tries the filter's lookup first and falls back to a breadth-first search under from. The
        // node is detached and appended as the last child of to; a null to leaves it detached, and
        // a null return means no node was found and nothing moved.
        TreeExplorer explorer = from.getOwner();
        DefaultTreeModel model = explorer.getTreeModel();

        TNode elementNode = lookup(element);
        if (elementNode == null) {
            elementNode = explorer.searchTNodeBreadthFirst(element, from);
        }

        if (elementNode != null) {
            model.removeNodeFromParent((MutableTreeNode)elementNode);
            if (to != null) {
                model.insertNodeInto((MutableTreeNode)elementNode, (MutableTreeNode)to, to.getChildCount());
            }
        }

        return elementNode;
    }

    /**
     * Returns the DatabasesFolder that contains the element.
     *
     * @param[in] child Possible child.
     *
     * @return The folder containing the child or null.
     */
    private DatabasesFolder getParent(Element child) {
        // Iterating getChildren builds the grouping if needed; only top-level folders are checked,
        // so null means the element is top level or unknown.
        for (Iterator<Element> i = getChildren(); i.hasNext(); ) {
            Element elem = i.next();
            if (elem instanceof DatabasesFolder) {
                if (((DatabasesFolder)elem).containsChild(child)) {
                    return (DatabasesFolder)elem;
                }
            }
        }
        return null;
    }

    /**
     * Removes the named folder.
     *
     * @param[in] folderName Name of folder to remove.
     */
    public void removeFolder(String folderName) {
        // Unknown names are ignored; otherwise the folder leaves the map and the cache, its child
        // nodes move to the end of the owner's children, and the folder node is removed.
        DatabasesFolder folder = m_folders.remove(folderName);
        if (folder != null) {
            DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
            cache.removeFolder(m_storeID, folderName);

            TNode owner = getOwner();
            TreeExplorer explorer = owner.getOwner();

            DefaultTreeModel model = explorer.getTreeModel();
            TNode foldernode = explorer.searchTNodeBreadthFirst(folder, owner);
            if (foldernode != null) {
                // Expand the folder.
                explorer.addChildren(foldernode);

                // Move children to the top level.
                // A copy, since each move takes the node out of the folder.
                Enumeration<?> children = Collections.enumeration(Collections.list(foldernode.getChildTNodes()));
                while (children.hasMoreElements()) {
                    TNode childNode = (TNode)children.nextElement();
                    cache(childNode);
                    model.insertNodeInto((MutableTreeNode)childNode, (MutableTreeNode)owner, owner.getChildCount());
                }

                // Reset children.
                if (m_children != null) {
                    m_children.remove(foldernode.getData());
                }
            }

            savePrefs();
            explorer.removeChild(foldernode, model);
        }
    }

    /**
     * Both names pass through Connections.getConnectionName before being matched against cache
     * entries, and only the first folder holding the old name is updated; the tree itself is not
     * changed here.
     */
    private void handleConnectionRename(String oldName, String newName) {
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        oldName = Connections.getConnectionName(oldName);
        newName = Connections.getConnectionName(newName);
        for (String folderName : cache.getFolders(m_storeID)) {
            if (cache.getConnectionNames(m_storeID, folderName).contains(oldName)) {
                cache.removeConnection(m_storeID, folderName, oldName);
                cache.addConnection(m_storeID, folderName, newName);
                break;
            }
        }
    }
    
    private void initRenameListener() {
        // Only modify and rename events reach handleConnectionRename; the other callbacks do
        // nothing.
        m_renameListener = new ConnectionListener() {
            public void connectionAdded(ConnectionEvent e) {
            }
            public void connectionClosed(ConnectionEvent e) {
            }
            public void connectionModified(ConnectionEvent e) {
                handleConnectionRename(e.getOldName(), e.getConnectionName());
            }
            public void connectionOpened(ConnectionEvent e) {
            }
            public void connectionRemoved(ConnectionEvent e) {
            }
            public void connectionRenamed(ConnectionEvent e) {
                handleConnectionRename(e.getOldName(), e.getConnectionName());
            }
        };
        
        // Paired with clearRenameListener, which closeChildren calls, so the listener lives only
        // while the children are built.
        Connections.getInstance().addConnectionListener(m_renameListener);
    }
    
    private void clearRenameListener() {
        Connections.getInstance().removeConnectionListener(m_renameListener);
        m_renameListener = null;
    }

    /**
     * Ensures that folders are always first and correctly
     * sorted alphabetically.
     */
    private static class NodeComparator implements Comparator<TNode> {
        private Comparator<Object> m_default = Collator.getInstance();

        /**
         * Same class compares the short labels in collator order; mixed classes put the folder
         * first, e.g. folder Zeta against connection Alpha gives -1.
         */
        public int compare(TNode leftNode, TNode rightNode) {
            Element left = leftNode.getData();
            Element right = rightNode.getData();
            if (left.getClass() == right.getClass()) {
                return compareSameTypes(left, right);
            }
            else {
                return compareDifferentTypes(left, right);
            }
        }

        private int compareSameTypes(Element left, Element right) {
            return m_default.compare(left.getShortLabel(), right.getShortLabel());
        }

        private int compareDifferentTypes(Element left, Element right) {
            // Only the left side is tested, so connection against folder gives 1, again placing
            // the folder first.
            return (left instanceof DatabasesFolder)? -1 : 1;
        }
        
        /**
         * Any two NodeComparator instances count as equal, since the ordering depends only on the
         * elements' classes and labels.
         */
        public boolean equals(Object obj) {
            return obj != null && obj.getClass() == getClass();
        }
    }

}
