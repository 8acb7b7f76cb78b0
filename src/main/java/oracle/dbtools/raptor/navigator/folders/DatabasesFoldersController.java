/*
 * Carries out the navigator's connection-folder commands: creating a folder for the selected
 * connections, taking connections out of their folder, renaming or deleting a folder, and closing
 * the open connections under the root node or under one folder. Folder changes go through the
 * DatabasesFilter that is the child filter of the Databases ancestor of the first selected tree
 * node. New and changed names come from a modal dialog built on FolderNamePanel, which exchanges
 * values with getFolderName through a shared Namespace. Disconnects run as background tasks, and
 * an information dialog is shown when each task finishes.
 */
package oracle.dbtools.raptor.navigator.folders;

import java.text.MessageFormat;
import java.util.Iterator;

import oracle.dbtools.raptor.ExtrasMessages;
import oracle.dbtools.raptor.RaptorExtrasResources;
import oracle.dbtools.raptor.backgroundTask.IRaptorTaskRunMode;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskAdapter;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskEvent;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.backgroundTask.TaskException;
import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.explorer.ExplorerContext;
import oracle.ide.model.Element;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.util.Namespace;
import oracle.javatools.dialogs.MessageDialog;

public class DatabasesFoldersController implements Controller { 
  public static final String CONNECTION_CATEGORY = "DatabaseNavigator.CategorizeConnection"; // NOI18N
  /**
   * Each command string is registered once as an IDE command ID; DatabasesFoldersMenuListener
   * looks up its actions by these IDs.
   */
  public static final int CONNECTION_CATEGORY_ID = Ide.findOrCreateCmdID(CONNECTION_CATEGORY);
  public static final String NEW_CONNECTION_CATEGORY = "DatabaseNavigator.NewCategory"; // NOI18N
  public static final int NEW_CONNECTION_CATEGORY_ID = Ide.findOrCreateCmdID(NEW_CONNECTION_CATEGORY);
  public static final String REMOVE_CONNECTION_CATEGORY = "DatabaseNavigator.RemoveCategory"; // NOI18N
  public static final int REMOVE_CONNECTION_CATEGORY_ID = Ide.findOrCreateCmdID(REMOVE_CONNECTION_CATEGORY);
  public static final String REMOVE_FROM_FOLDER = "DatabaseNavigator.RemoveConnFromFolder"; // NOI18N
  public static final int REMOVE_FROM_FOLDER_ID = Ide.findOrCreateCmdID(REMOVE_FROM_FOLDER);
  public static final String RENAME_CONNECTION_CATEGORY = "DatabaseNavigator.RenameCategory"; // NOI18N
  public static final int RENAME_CONNECTION_CATEGORY_ID = Ide.findOrCreateCmdID(RENAME_CONNECTION_CATEGORY);
  public static final String DISCONNECT_CONNECTION_FROM_FOLDER = "DatabaseNavigator.Disconn_Database"; // NOI18N
  public static final int DISCONNECT_CONNECTION_FROM_FOLDER_ID = Ide.findOrCreateCmdID(DISCONNECT_CONNECTION_FROM_FOLDER);
    @Override
    public boolean handleEvent(IdeAction action, Context context) {
        // Dispatches on the command ID. Only the new-folder branch returns true; every other
        // branch falls through to the final return false.
        final int commandId = action.getCommandId();
        final Element[] selection = context.getSelection();
        if (NEW_CONNECTION_CATEGORY_ID == commandId) {
            // Climbs from the first selected tree node to its Databases ancestor; the cast fails
            // with ClassCastException if that ancestor's child filter is not a DatabasesFilter.
            DatabasesFilter fltr = (DatabasesFilter)ExplorerContext.getFirstTNode(context)
                    .getAncestorTNode(Databases.class, false).getChildFilter();
            
            // A null current name makes the dialog start empty, while the existing names let the
            // panel reject a name that is already taken. A null result means the dialog was
            // cancelled, and the filter is left untouched.
            String folderName = getFolderName(fltr.getFolderNames(), null);
            if (folderName != null) {
                fltr.updateFolder(folderName, selection);
            }

            
            return true;
        } else if (REMOVE_FROM_FOLDER_ID == commandId) {
            DatabasesFilter fltr = (DatabasesFilter)ExplorerContext.getFirstTNode(context)
                    .getAncestorTNode(Databases.class, false).getChildFilter();
            // A null folder name is passed with the selected connections; the menu listener
            // enables this item only when the selection sits inside a folder.
            fltr.updateFolder(null, selection);
        }else if (RENAME_CONNECTION_CATEGORY_ID == commandId) {
            
            // Uses only the first selected element; the menu listener offers rename and remove
            // only when exactly one DatabasesFolder is selected.
            DatabasesFolder folder = (DatabasesFolder)selection[0];
            DatabasesFilter fltr = (DatabasesFilter)ExplorerContext.getFirstTNode(context)
                    .getAncestorTNode(Databases.class, false).getChildFilter();
            // The current name is prefilled, and the panel keeps OK disabled, and rejects the name
            // on exit, while it is unchanged.
            String folderName = getFolderName(fltr.getFolderNames(), folder.getName());
            if (folderName != null) {
                fltr.renameFolder(folder.getName(), folderName);
            }
        } else if (REMOVE_CONNECTION_CATEGORY_ID == commandId) {
            
            DatabasesFolder folder = (DatabasesFolder)selection[0];
            DatabasesFilter fltr = (DatabasesFilter)ExplorerContext.getFirstTNode(context)
                    .getAncestorTNode(Databases.class, false).getChildFilter();
            fltr.removeFolder(folder.getName());
        }else if (commandId ==  DISCONNECT_CONNECTION_FROM_FOLDER_ID){
        	
        	// The root node closes every connection, while a folder closes only its own children;
        	// any other selection type does nothing.
        	if(selection[0] instanceof Databases){
        		RaptorTask runner = new  RaptorTask<Boolean>("Disconnect Connections", false, IRaptorTaskRunMode.TASKVIEWER) { //NOI18N

                    @Override
                    protected Boolean doWork() throws TaskException {
                        // Walks every connection name known to Connections, not only those shown
                        // under the node, and closes each one that is open.
                        String[] connectionNames = Connections.getInstance().getConnNames();
                        for(int i=0;i<connectionNames.length;i++) {
                            if (Connections.getInstance().isConnectionOpen(connectionNames[i])) {
                                Connections.getInstance().closeConnection(connectionNames[i],true);
                            }
                        }
                        return true;
                    }
        		};
                // The listener shows the generic "connections closed" message once the task
                // reports that it has finished.
                runner.getDescriptor().addListener(new RaptorTaskAdapter(){   
                    @Override
                    public void taskFinished(RaptorTaskEvent event) {
                       MessageDialog.information(Ide.getMainWindow(), RaptorExtrasResources.getString("CONN_CLOSED_LABEL"), null, null); //NOI18N
                    }
                }); 
                RaptorTaskManager.getInstance().addTask(runner);
        	}else if(selection[0] instanceof DatabasesFolder){
        		// Declared final so that both the anonymous task and the anonymous listener can
        		// capture it.
        		final DatabasesFolder folder = (DatabasesFolder)selection[0];
        		RaptorTask runner = new  RaptorTask<Boolean>("Disconnect Connections", false, IRaptorTaskRunMode.TASKVIEWER) { //NOI18N

                    @Override
                    protected Boolean doWork() throws TaskException {
                        // Every child of the folder is cast to DatabaseConnection, and its
                        // qualified name is used for the open check and the close.
                        Iterator i = folder.getChildren();
                        while(i.hasNext()) {
                            String connName = ((DatabaseConnection)i.next()).getQualifiedConnectionName();
                            if (Connections.getInstance().isConnectionOpen(connName)) {
                                Connections.getInstance().closeConnection(connName, true);
                            }
                        }
                     
                        return true;
                    }                    
                };
                runner.getDescriptor().addListener(new RaptorTaskAdapter(){   
                    @Override
                    public void taskFinished(RaptorTaskEvent event) {
                       // The folder's name is substituted into the resource message, so the
                       // message names the folder that was disconnected.
                       MessageDialog.information(Ide.getMainWindow(), MessageFormat.format(RaptorExtrasResources.getString("CONNS_CLOSED_MESSAGE"), folder.getName()), null, null); //NOI18N
                    }
                });
                RaptorTaskManager.getInstance().addTask(runner);
        		
        		
        	}        	
        }
        return false;
    }

    @Override
    public boolean update(IdeAction action, Context context) {
        // Never vetoes or adjusts the action state here; the menu listener sets the enabled state
        // of the disconnect action itself.
        return false;
    }
    
    /**
     * Puts the starting name and the other folder names into a Namespace under the panel's keys.
     * The panel reads them in onEntry and, in onExit, writes the trimmed name back under
     * FOLDER_NAME_KEY. That value is returned only if the dialog is confirmed, so entering " Test
     * " returns "Test", and Cancel returns null.
     */
    private String getFolderName(String[] otherFolderNames, String folderName) {
        final FolderNamePanel nameDlgPanel = new FolderNamePanel();
        Namespace nsp = new Namespace();        
        nsp.put(FolderNamePanel.FOLDER_NAME_KEY, folderName);
        nsp.put(FolderNamePanel.OTHER_NAMES_KEY, otherFolderNames);
        TDialogLauncher nameDialog = 
            new TDialogLauncher(Ide.getMainWindow(), 
                                ExtrasMessages.getString("DatabasesFoldersController.5"),
                                nameDlgPanel,
                                nsp);
        // The dialog is packed and initialised before it is shown; showDialog returns whether it
        // was confirmed.
        nameDialog.setPackDialog(true);
        nameDialog.initDialog();
        boolean ok = nameDialog.showDialog();
        return ok ? (String)nsp.find(FolderNamePanel.FOLDER_NAME_KEY) : null;
    }
}
