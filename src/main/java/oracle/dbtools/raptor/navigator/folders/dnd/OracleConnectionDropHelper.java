/*
 * Copies database objects dragged onto an open Oracle connection node into that connection, then
 * updates the navigator tree. canTransferData accepts only copy drags onto such a node.
 * transferData finds the source connection, requires matching database character sets and an
 * acceptable first dragged node, and hands the object nodes to CopyAPI with a dialog. It passes
 * itself as the IAutoRefresh argument. The fields _refreshParent and _selNodes, set after that
 * call, carry the target folder and the rebuilt target-side nodes to refresh(), which announces
 * them as new children.
 */
package oracle.dbtools.raptor.navigator.folders.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dbtools.raptor.controls.RaptorDnD;
import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.navigator.ObjectFactory;
import oracle.dbtools.raptor.navigator.impl.DatabaseNode;
import oracle.dbtools.raptor.navigator.impl.ObjectFolder;
import oracle.dbtools.raptor.navigator.impl.ObjectNode;
import oracle.dbtools.raptor.navigator.model.DBObjectInstance;
import oracle.dbtools.raptor.navigator.net.DBURLFormatHelper;
import oracle.dbtools.raptor.navigator.plsql.PlSqlNode;
import oracle.dbtools.raptor.schemacopy.CopyAPI;
import oracle.dbtools.raptor.schemacopy.IAutoRefresh;
import oracle.dbtools.raptor.standalone.ExtrasArb;
import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.raptor.utils.NLSUtils;
import oracle.ide.Ide;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.dnd.DropHelper;
import oracle.ide.util.dnd.TransferableTreeNode;
import oracle.ide.util.dnd.TransferablesList;
import oracle.ideimpl.explorer.dnd.MultiTransferable;
import oracle.javatools.dialogs.MessageDialog;

public class OracleConnectionDropHelper implements DropHelper, IAutoRefresh {


    private static final Logger LOGGER = Logger.getLogger(OracleConnectionDropHelper.class.getName());
    
    /**
     * The target connection's child folder whose type matches the first dragged node, as found by
     * getParentFolder. It is null when no such folder exists, and refresh then only logs a
     * warning. Each successful drop overwrites it.
     */
    private TNode _refreshParent = null;
    /**
     * Target-side nodes rebuilt by buildSelectedElements for refresh(). The array is sized to the
     * number of dragged nodes and replaced on each drop.
     */
    private Element[] _selNodes = null;

    public OracleConnectionDropHelper() {
        super();
    }

    /**
     * Only ACTION_COPY is accepted; any other action falls to the default branch and returns
     * false. The target node's data must be a DatabaseConnection that is both open and Oracle. A
     * connection drag needs CONN_NODE_FLAVOR. Otherwise the flavors must include the
     * transferable-list flavor or the tree-node flavor, which covers multi-node and single-node
     * selections. Lookup failures are logged and treated as invalid.
     */
    public boolean canTransferData(Object target, DataFlavor[] flavors, int action) {

        boolean isValid = false;
        DatabaseConnection targetConn = null;
        TNode targetNode = (TNode)target;

        // A target whose data is not a connection leaves targetConn null, which fails both
        // branches below.
        if (targetNode.getData() instanceof DatabaseConnection) {
            targetConn = (DatabaseConnection)targetNode.getData();
        }
        try {
            switch (action) {
            case DnDConstants.ACTION_COPY:
                if (Arrays.asList(flavors).contains(ConnectionDragHelper.CONN_NODE_FLAVOR)) {
                    // drop on an open Oracle connection
                    if (targetConn != null &&
                        Connections.getInstance().isConnectionOpen(targetConn.getQualifiedConnectionName()) &&
                        Connections.getInstance().isOracle(targetConn.getConnection())) {
                        isValid = true;
                    }
                } else { // selected tree nodes, possibly of mixed types
                    if (targetConn != null &&
                        Connections.getInstance().isConnectionOpen(targetConn.getQualifiedConnectionName()) &&
                        Connections.getInstance().isOracle(targetConn.getConnection()) &&
                        ((Arrays.asList(flavors).contains(TransferablesList.TRANSFERABLE_LIST_FLAVOR)) ||
                         (Arrays.asList(flavors).contains(TransferableTreeNode.TREE_NODE_FLAVOR)))) {
                        isValid = true;
                    }
                }
              
                break;
            default:
                break;
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.getStackTrace()[0].toString(), e);
        }

        return isValid;
    }
    
    private boolean isDistinctSourceAndTarget(DatabaseConnection sourceConn, DatabaseConnection targetConn) throws Exception {
        return true;
    }

    /**
     * Returns true once the copy dialog has been started. It returns false when the character sets
     * differ, a check fails, no object nodes were dragged, or an exception is thrown; exceptions
     * are logged.
     */
    public boolean transferData(Object target, Transferable[] transferables, int op){
        
        boolean copiedSuccess = false;
        DatabaseConnection sourceConn = null;
        DatabaseConnection targetConn = null;
        ArrayList<DatabaseNode> sourceObjectNodes = null;
        TNode targetNode = (TNode) target;
        // The cast relies on canTransferData having already required a DatabaseConnection as the
        // target data.
        targetConn = (DatabaseConnection) targetNode.getData();

        // the source connection is taken from the first dragged node that has one
        sourceConn = getSourceConnection(transferables);
        try {
            // Source and target must report the same database character set. On a mismatch the
            // user sees an information dialog and nothing is copied.
            if (!NLSUtils.getDBCharset(sourceConn.getConnection()).equals(NLSUtils.getDBCharset(targetConn.getConnection()))) {
                // notify user we are not supported and return
                MessageDialog.information(Ide.getMainWindow(),  
                                          ExtrasArb.getString("DNDCharSet"),
                                          ExtrasArb.getString("DNDTitle"),
                                          null);
                return copiedSuccess;
            }
        
            // Both ends must be Oracle connections. Only the first dragged node's type is tested
            // by isAcceptableNodeType, while getSourceObjectNodes then keeps every ObjectNode or
            // PlSqlNode in the selection.
            if ((targetConn != null) &&
                (Connections.getInstance().isOracle(targetConn.getConnection())) &&
                (sourceConn != null) &&
                (Connections.getInstance().isOracle(sourceConn.getConnection())) &&
                isAcceptableNodeType(transferables) &&
                isDistinctSourceAndTarget(sourceConn, targetConn)
                ) {
                
                sourceObjectNodes = getSourceObjectNodes(transferables);
                // getSourceObjectNodes returns null rather than an empty list when nothing
                // qualifies, so both conditions are needed.
                if(sourceObjectNodes != null && sourceObjectNodes.size() > 0) {
                    CopyAPI copyAPI = new CopyAPI(sourceConn.getConnection(), targetConn.getConnection(), "DROP");
                    copyAPI.initObjectFilters(sourceObjectNodes, true);
                    // Passing this gives CopyAPI the IAutoRefresh whose refresh() reads the two
                    // fields assigned just below.
                    copyAPI.copyWithDialog (this); 
                    copiedSuccess = true;
                    
                    // Get the dest folder
                    _refreshParent = getParentFolder(target, transferables);
                    buildSelectedElements(target, transferables);
                    
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.getStackTrace()[0].toString(), e);
            return false;
        }
        return copiedSuccess;
    }
    
    /**
     * Runs for each dragged node whose element payload is an ObjectNode or PlSqlNode. It builds
     * that object's address in the target connection's navigator space and obtains the node there.
     * The node gets a fresh node instance filled from the node's own properties, and is stored in
     * _selNodes. An exception is logged and ends the loop, keeping the entries filled so far.
     */
    private void buildSelectedElements(Object target, Transferable[] transferables) {
        List tnodes = null;
        TNode childTNode = null;
        Element childElem = null;
        Object obj = null;
        ObjectNode objNode = null;
        DatabaseNode dbNode = null;
        PlSqlNode psqlNode = null;
        ObjectFactory objFactory = null;
        DBObjectInstance objInstance = null;
        URL url = null;
        String objType = null;
        int idx = 0;
        
        TNode targetNode = (TNode) target;
        DatabaseConnection targetConn = (DatabaseConnection) targetNode.getData();

        try{
            // Reads the same node list from the transferables that the other helpers use.
            tnodes = RaptorDnD.getTransferableNodes(transferables);
            _selNodes = new Element[tnodes.size()];
            
            if ( tnodes.size() > 0 ){
                
                for(Object tnsfbleNodObj : tnodes) {
                    
                    // MultiTransferable entries are unwrapped to their tree node through the
                    // tree-node flavor; plain tree nodes are used directly.
                    if (tnsfbleNodObj instanceof MultiTransferable) {
                        childTNode = 
                                (TNode) ((MultiTransferable) tnsfbleNodObj).getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR);
                    } else if (tnsfbleNodObj instanceof DefaultMutableTreeNode) {
                        childTNode = (TNode) tnsfbleNodObj;
                    }
                    
                    // These are reset for each node so a previous node's type or payload never
                    // carries over.
                    objNode = null;
                    psqlNode = null;
                    objType = null;
                    // The TNode's element holds the ObjectNode or PlSqlNode as its own data. Nodes
                    // lacking either layer are skipped.
                    childElem = childTNode.getData();
                    if (childElem == null)
                        continue;
                    
                    obj = childElem.getData();
                    if ( obj == null )
                        continue;
                    
                    if ( obj instanceof ObjectNode ){
                        
                        objNode = (ObjectNode) obj;
                        objType = objNode.getObjectType();
                        
                    } else if ( obj instanceof PlSqlNode ){
                        
                        psqlNode = (PlSqlNode) obj;
                        objType = psqlNode.getObjectType();
                    }
                    
                    // The factory is looked up by the target connection's name and JDBC
                    // connection. Nodes are skipped when no factory is found or when the payload
                    // is neither an ObjectNode nor a PlSqlNode, which leaves objType null.
                    objFactory = ObjectFactory.getFactory(targetConn.getConnectionName(), 
                                                          targetConn.getConnection());
                    
                    if ( objFactory == null || objType == null )
                        continue;
                    
                    if ( objNode != null ) {
                       
                        objInstance = objFactory.createNodeInstance(objType);
                        
                        // The base URL uses the target connection's name, catalog, database user
                        // name and the object type. It is then extended with the source object's
                        // name, so a dragged object is addressed as the same-named object of that
                        // type under the target connection.
                        url = DBURLFormatHelper.getURL("sqldev.nav", 
                                                       Connections.getInstance().getConnectionName(targetConn.getConnection()), 
                                                       targetConn.getConnection().getCatalog(), 
                                                       targetConn.getConnection().getMetaData().getUserName(), 
                                                       objType);
                        url = DBURLFormatHelper.getURL(url, objNode.getObjectName());
                        
                        // The node for that URL comes from NodeFactory. Its name, schema, type,
                        // connection and object properties are copied into the new instance before
                        // the instance is attached.
                        dbNode = NodeFactory.findOrCreate(ObjectNode.class, url);
                        objInstance.setProperty("NAME", dbNode.getProperty("INTERNAL_NAME"));
                        objInstance.setProperty("SCHEMA", dbNode.getProperty("SCHEMA"));
                        objInstance.setProperty("TYPE", dbNode.getProperty("TYPE"));
                        objInstance.setProperty("ConnectionName", 
                                                dbNode.getProperty("ConnectionName"));
                        objInstance.setProperty("DBObject", 
                                                dbNode.getProperty("DBObject"));
                        objInstance.setProperty("DBObjectProvider", 
                                                dbNode.getProperty("DBObjectProvider"));
                        
                        dbNode.setNodeInstance(objInstance);
                        _selNodes[idx++] = dbNode;
                        
                    } else if ( psqlNode != null ){
                        
                        // Same steps as the ObjectNode branch, but the node is looked up as a
                        // PlSqlNode.
                        objInstance = objFactory.createNodeInstance(objType);

                        url = DBURLFormatHelper.getURL("sqldev.nav", 
                                                       Connections.getInstance().getConnectionName(targetConn.getConnection()), 
                                                       targetConn.getConnection().getCatalog(), 
                                                       targetConn.getConnection().getMetaData().getUserName(), 
                                                       objType);
                        url = DBURLFormatHelper.getURL(url, psqlNode.getObjectName());

                        PlSqlNode targetPsqlNode = NodeFactory.findOrCreate(PlSqlNode.class, url);
                        objInstance.setProperty("NAME", targetPsqlNode.getProperty("INTERNAL_NAME"));
                        objInstance.setProperty("SCHEMA", targetPsqlNode.getProperty("SCHEMA"));
                        objInstance.setProperty("TYPE", targetPsqlNode.getProperty("TYPE"));
                        objInstance.setProperty("ConnectionName", 
                                                targetPsqlNode.getProperty("ConnectionName"));
                        objInstance.setProperty("DBObject", 
                                                targetPsqlNode.getProperty("DBObject"));
                        objInstance.setProperty("DBObjectProvider", 
                                                targetPsqlNode.getProperty("DBObjectProvider"));

                        targetPsqlNode.setNodeInstance(objInstance);
                        _selNodes[idx++] = targetPsqlNode;
                    }
                }
            }
            
        } catch ( Exception ex ) {
            LOGGER.log(Level.WARNING, ex.getStackTrace()[0].toString(), ex);
        }
    }

    /**
     * Announces the rebuilt nodes as children added to the target folder. It logs a warning
     * instead when the folder's data is not an ObjectFolder or nothing was rebuilt. It reads the
     * state left by the latest transferData; it is synchronized, so concurrent refresh calls run
     * one at a time.
     */
    public synchronized void refresh() {
        Element elem = _refreshParent != null ? 
            _refreshParent.getData() : null;
        
        if ( elem instanceof ObjectFolder && _selNodes != null && _selNodes.length > 0 )
            UpdateMessage.fireChildrenAdded((ObjectFolder)elem, Arrays.asList(_selNodes));
        else 
            LOGGER.log(Level.WARNING, 
                                "Internal Error: Unexpect Folder type" + (elem != null ? 
                                elem.toString() : "(null)"));
    }
    
    /**
     * Takes the object type of the first dragged node and returns the target node's direct child
     * whose ObjectFolder has that type. For example, a dragged VIEW picks the child folder whose
     * type is "VIEW". It returns null when no child matches, when the first node is neither an
     * ObjectNode nor a PlSqlNode (a null objType never equals), or when an exception is logged.
     */
    private TNode getParentFolder(Object target, Transferable[] transferables) {
        List tnodes = null;
        DefaultMutableTreeNode foldersTNode = null;
        String objType = null;
        Enumeration folders = null;
        Object obj = null;
        TNode targetNode = (TNode) target;

        
        try{
            tnodes = RaptorDnD.getTransferableNodes(transferables);
        
            if ( tnodes.size() > 0 ){
                Iterator it = tnodes.iterator();
                if ( it.hasNext() ){
                    
                    obj = it.next();
                    if ( obj instanceof MultiTransferable )
                        obj = ((MultiTransferable) obj).getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR);
                    // The unwrapped entry is cast to DefaultMutableTreeNode. Any other type
                    // throws, and the exception is logged.
                    obj = ((DefaultMutableTreeNode)obj).getUserObject();
                    
                    if ( obj instanceof ObjectNode )
                        objType = ((ObjectNode) obj).getObjectType();
                    else if ( obj instanceof PlSqlNode )
                        objType = ((PlSqlNode) obj).getObjectType();
                  
                    folders = targetNode.children();
                    while ( folders != null && folders.hasMoreElements() ){
                        TNode tNode = (TNode) folders.nextElement();
                        // Children whose element data is not an ObjectFolder are passed over.
                        Object folderObj = tNode.getData().getData();
                        
                        if ( folderObj instanceof ObjectFolder ){
                            
                            if ( ((ObjectFolder)folderObj).getObjectType().equals(objType) ){
                                foldersTNode = tNode;
                                break;
                            }
                        }
                    }
                }
            }
            
        } catch ( Exception ex ) {
            LOGGER.log(Level.WARNING, ex.getStackTrace()[0].toString(), ex);
        }
    
        return foldersTNode instanceof TNode ? (TNode) foldersTNode : null;
    }
    
    /**
     * Checks only the first dragged node. It returns true when that node carries a
     * DatabaseConnection, or a DatabaseNode whose object type is one of the nine listed. For
     * example, TABLE or PACKAGE passes and INDEX fails. An empty list or an exception gives false.
     */
    private boolean isAcceptableNodeType( Transferable[] transferables ){
        boolean retVal = false;
        List tnodes = null;
        DefaultMutableTreeNode tnode = null;
        Object obj = null;
        String objType = null;
        
        try{
            tnodes = RaptorDnD.getTransferableNodes(transferables);
            
            if ( tnodes.size() > 0 ){
                Iterator it = tnodes.iterator();
                if ( it.hasNext() ){
                    
                    obj = it.next();
                    if ( obj instanceof MultiTransferable )
                        tnode = 
                            (DefaultMutableTreeNode) ((MultiTransferable) obj).getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR);
                    else if ( obj instanceof DefaultMutableTreeNode )
                        tnode = (DefaultMutableTreeNode) obj;
                    
                    if ( tnode != null ){
                        
                        obj = tnode.getUserObject();
                        if ( obj instanceof DatabaseConnection )
                            retVal = true;
                        else if ( obj instanceof DatabaseNode ){
                            objType = ((DatabaseNode)obj).getObjectType();
                            // The comparisons are exact and case-sensitive, so a lower-case
                            // "table" would not pass.
                            if ( "TABLE".equals(objType) || 
                                 "VIEW".equals(objType)  ||
                                 "SEQUENCE".equals(objType) ||
                                 "SYNONYM".equals(objType)|| 
                                 "PROCEDURE".equals(objType) 
                                 || "FUNCTION".equals(objType) 
                                 || "PACKAGE".equals(objType) 
                                 || "TRIGGER".equals(objType) 
                                 || "TYPE".equals(objType) 

                                ){
                                retVal = true;
                            }
                        }
                    }
                }
            }
            
         
        } catch ( Exception ex ) {
            LOGGER.log(Level.WARNING, ex.getStackTrace()[0].toString(), ex);
        }
        return retVal;
    }
    
    /**
     * Collects every dragged ObjectNode or PlSqlNode payload in drag order, cast to DatabaseNode,
     * for the CopyAPI filters. An exception is logged and stops collection, but the nodes gathered
     * so far are still returned.
     */
    private ArrayList<DatabaseNode> getSourceObjectNodes(Transferable[] transferables) {
        List tnodes = null;
        DefaultMutableTreeNode tnode = null;
        ArrayList<DatabaseNode> retVal = null;
        
        Object chObj = null;
        
        try{
            tnodes = RaptorDnD.getTransferableNodes(transferables);
            if ( tnodes.size() > 0 ){
                Iterator it = tnodes.iterator();
                
                while (it.hasNext()) {
        
                    Object obj = it.next();
                    
                    if (obj instanceof MultiTransferable)
                        tnode = (DefaultMutableTreeNode) ((MultiTransferable) obj).getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR);
                    else if (obj instanceof DefaultMutableTreeNode)
                        tnode = (DefaultMutableTreeNode) obj;
                    
                    chObj = null;
                    if (tnode.getUserObject() instanceof ObjectNode)
                        chObj = tnode.getUserObject();
                    else if (tnode.getUserObject() instanceof PlSqlNode)
                        chObj = tnode.getUserObject();
                    
                    // The list is created lazily on the first match, so a null result means no
                    // dragged node qualified.
                    if (chObj != null && retVal == null)
                        retVal = new ArrayList<DatabaseNode>();
                    
                    if (chObj != null)
                        retVal.add((DatabaseNode)chObj);
                    
                }
            }
        } catch ( Exception ex ) {
            LOGGER.log(Level.WARNING, ex.getStackTrace()[0].toString(), ex);
        }
        return retVal;
    }
    
    /**
     * Works in two passes. First, the transferables are scanned: a connection-flavor transferable
     * whose connection is Oracle is returned at once, while node-list and tree-node transferables
     * are gathered. Second, the gathered nodes are walked, and the connection named by the first
     * ObjectNode or PlSqlNode is resolved through Databases. It returns null if nothing is found
     * or an exception is logged, and transferData then returns false.
     */
    private DatabaseConnection getSourceConnection(Transferable[] transferables){
        List tnodes = new ArrayList();
        DefaultMutableTreeNode tnode = null;
        String connName = null;
        Object obj = null;
        
        try{
            // create the tnodes from dnd lists
            
            for (Transferable transfer:transferables) {
                // This class's own flavor is used here. It equals
                // ConnectionDragHelper.CONN_NODE_FLAVOR because both are built from the same MIME
                // string, so connection drags match.
                if (transfer.isDataFlavorSupported(CONN_NODE_FLAVOR)) {
                    DatabaseConnection dbConn = (DatabaseConnection)transfer.getTransferData(ConnectionDragHelper.CONN_NODE_FLAVOR);
                    // A non-Oracle connection is not returned, and scanning continues with the
                    // remaining transferables.
                    if (dbConn != null && Connections.getInstance().isOracle(dbConn.getConnection())) {
                        return dbConn;
                    }
                } else if (transfer.isDataFlavorSupported(TransferablesList.TRANSFERABLE_LIST_FLAVOR)) {
                    TransferablesList dbNodes = 
                        (TransferablesList) transfer.getTransferData(TransferablesList.TRANSFERABLE_LIST_FLAVOR);
                
                    // create the tnodes from dnd
                    tnodes.addAll(dbNodes);
                } else if (transfer.isDataFlavorSupported(TransferableTreeNode.TREE_NODE_FLAVOR)) {
                    Object dbNode = transfer.getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR);
                    tnodes.add(dbNode);
                }
            }

            if ( tnodes.size() > 0 ){
                Iterator it = tnodes.iterator();
                
                while (it.hasNext()) {
        
                    obj = it.next();
                    
                    if (obj instanceof MultiTransferable)
                        tnode = (DefaultMutableTreeNode) ((MultiTransferable) obj).getTransferData(TransferableTreeNode.TREE_NODE_FLAVOR);
                    else if (obj instanceof DefaultMutableTreeNode)
                        tnode = (DefaultMutableTreeNode) obj;
                    
                    if (tnode.getUserObject() instanceof ObjectNode)
                        connName = ((ObjectNode)tnode.getUserObject()).getConnectionName();
                    else if (tnode.getUserObject() instanceof PlSqlNode)
                        connName = ((PlSqlNode)tnode.getUserObject()).getConnectionName();
                    
                    // The first node that names a connection decides the source; later nodes are
                    // not examined.
                    if (connName != null) {
                        return Databases.getConnectionNode(connName, true);
                    }
                    
                }
            }
            
        } catch ( Exception ex ) {
            LOGGER.log(Level.WARNING, ex.getStackTrace()[0].toString(), ex);
        }
        
        return null;
    
    }

    @Override
    public float getWeight() {
        return 10.0f;
    }

    /**
     * Built from the same MIME string and description as ConnectionDragHelper.CONN_NODE_FLAVOR, so
     * the two compare equal and either one matches connection drags.
     */
    public static final DataFlavor CONN_NODE_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref; class="+
                                                                     ConnectionDragHelper.class.getName(),
                                                                     "Connection Node");

}
