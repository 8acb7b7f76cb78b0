/*
 * Adds the folder-related entries to the navigator's context menu, choosing them by what is
 * selected. One or more connections get a folder submenu, holding "new folder" and one item per
 * other existing folder, plus a remove-from-folder item. A single folder gets disconnect, rename
 * and remove, and the single root node gets disconnect. The disconnect action is enabled only
 * while a relevant connection is open. Most items carry DatabasesFoldersController command IDs,
 * but the per-folder items call DatabasesFilter.updateFolder directly.
 */
package oracle.dbtools.raptor.navigator.folders;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controls.ToggleAction;
import oracle.ide.explorer.ChildFilter;
import oracle.ide.explorer.ExplorerContext;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;

public class DatabasesFoldersMenuListener implements ContextMenuListener{
    @Override
    public boolean handleDefaultAction(Context context) {
        return false;
    }

    @Override
    public void menuWillHide(ContextMenu contextMenu) {
    }

    @Override
    public void menuWillShow(ContextMenu contextMenu) {
        final Context context = contextMenu.getContext();
        final Element[] sel = context.getSelection();
        // Connections are tested first and may be selected several at a time; folders and the root
        // must be selected alone.
        if (isValidSelectionOfType(sel, DatabaseConnection.class, true)) {        
            // The parent of the first selected node is either the Databases root, when the
            // connection is not in a folder, or a folder node whose own parent is the root. All
            // selected connections are treated as sharing that parent.
            TNode node = (TNode)ExplorerContext.getFirstTNode(context).getParent();
            String folderName;
            TNode folderNode;
            TNode rootNode;
            if (node.getData() instanceof Databases) {
                folderNode = null;
                rootNode = node;
                folderName = null;
            } else {
                folderNode = node;
                rootNode = (TNode)node.getParent();
                folderName = ((DatabasesFolder)folderNode.getData()).getName();
            }
            IdeAction action = IdeAction.find(DatabasesFoldersController.CONNECTION_CATEGORY_ID);
            // The submenu takes its label and mnemonic from the CONNECTION_CATEGORY action's
            // "Name" and "MnemonicKey" values.
            JMenu fldrMenu = 
                contextMenu.createSubMenu((String)action.getValue("Name"), 
                                            (Integer)action.getValue("MnemonicKey"));        
            fldrMenu.add(contextMenu.createMenuItem(IdeAction.find(DatabasesFoldersController.NEW_CONNECTION_CATEGORY_ID)));
            final ChildFilter cf = rootNode.getChildFilter();
            if (cf instanceof DatabasesFilter) {
            	final DatabasesFilter dbf = (DatabasesFilter)cf;
                // The TreeSet sorts the names and drops duplicates. For example, folders Prod, Dev
                // and Test with the selection in Dev give menu items Dev removed, then Prod and
                // Test in that order.
                Set<String> names = new TreeSet<String>(Arrays.asList(dbf.getFolderNames()));
                // add folder specific menu stuff
                if (folderName != null) {
                    names.remove(folderName);
                }
                // if there are any folders beside the one associated with the selected
                // connection (if any) then we'll allow updating to those folders
                if (names.size() > 0) {
                    fldrMenu.addSeparator();                   
                    for (final String name : names) {
                        ToggleAction ta = new ToggleAction(name, null) {                       
                          @Override
                          public void actionPerformed(ActionEvent e) {
                              // Moves the selection captured when the menu was shown into the
                              // chosen folder.
                              dbf.updateFolder(name, sel);
                          }                       
                        };
                        JMenuItem mi = contextMenu.createMenuItem(ta);
                        fldrMenu.add(mi);
                    }                
                } 
            }
            contextMenu.add(fldrMenu, MenuConstants.SECTION_ADDITIONAL_CTXT_MENU);
            /* also add remover menu item */
            JMenuItem rmi = contextMenu.createMenuItem(IdeAction.find(DatabasesFoldersController.REMOVE_FROM_FOLDER_ID));
            // Disabled when the connections are directly under the root, since they have no folder
            // to leave.
            rmi.setEnabled(folderName != null);
            contextMenu.add(rmi, MenuConstants.SECTION_ADDITIONAL_CTXT_MENU);                                                                                                                                                                
        }else if(isValidSelectionOfType(sel, DatabasesFolder.class, false)){        
       
            final IdeAction closeConnAction = IdeAction.find(DatabasesFoldersController.DISCONNECT_CONNECTION_FROM_FOLDER_ID);
            // The same disconnect action object is shared with the root branch, so its enabled
            // state is reset each time a menu is shown.
            boolean isConnected = isAnyconnectionOpen(sel);
            closeConnAction.setEnabled(isConnected);        
            contextMenu.add(contextMenu.createMenuItem(closeConnAction), MenuConstants.SECTION_ADDITIONAL_CTXT_MENU);
            
            contextMenu.add(contextMenu.createMenuItem(IdeAction.find(DatabasesFoldersController.RENAME_CONNECTION_CATEGORY_ID)), MenuConstants.SECTION_ADDITIONAL_CTXT_MENU);
            contextMenu.add(contextMenu.createMenuItem(IdeAction.find(DatabasesFoldersController.REMOVE_CONNECTION_CATEGORY_ID)), MenuConstants.SECTION_ADDITIONAL_CTXT_MENU);            
        }else if(isValidSelectionOfType(sel,Databases.class,false)){
            final IdeAction closeConnAction = IdeAction.find(DatabasesFoldersController.DISCONNECT_CONNECTION_FROM_FOLDER_ID);
            boolean isConnected = isAnyconnectionOpen(sel);
            closeConnAction.setEnabled(isConnected);        
            contextMenu.add(contextMenu.createMenuItem(closeConnAction), MenuConstants.SECTION_ADDITIONAL_CTXT_MENU);
        }
    }
    
    /**
     * Returns true at the first open connection found. For the root, every name in Connections is
     * checked; for a folder, only its children are checked; any other selection gives false.
     */
    private boolean isAnyconnectionOpen(Element[] elements){
        boolean isConnected = false;
        if(isValidSelectionOfType(elements, Databases.class, false)){
            String[] connectionNames = Connections.getInstance().getConnNames();
            for(int i=0;i<connectionNames.length;i++){
                if(Connections.getInstance().isConnectionOpen(connectionNames[i])){
                    isConnected = true;
                    break;
                }               
            }           
            
        }else if(isValidSelectionOfType(elements, DatabasesFolder.class, false)){
            DatabasesFolder folder = (DatabasesFolder)elements[0];
            Iterator i = folder.getChildren();
            while(i.hasNext()) {
                String connName = ((DatabaseConnection)i.next()).getQualifiedConnectionName();
                if (Connections.getInstance().isConnectionOpen(connName)) {
                    isConnected = true;
                    break;
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns false for a null or empty array, and for more than one element when canBeMult is
     * false. Otherwise every element's runtime class must be the given type or a subtype. For
     * example, two DatabaseConnection elements with canBeMult false give false.
     */
    private static boolean isValidSelectionOfType(Element[] elements,
                                          Class<? extends Element> type,
                                          boolean canBeMult) {
        if (elements == null || elements.length <= 0 ||
                  (!canBeMult && elements.length != 1)) {
            return false;
        }
        for (Element e : elements) {
            if (!type.isAssignableFrom(e.getClass())) {
                return false;
            }
        }
        return true;
    }
}
