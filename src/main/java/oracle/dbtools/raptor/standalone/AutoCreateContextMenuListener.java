/*
 * Adds a menu item to the context menu when the first selected node is the Databases node.
 * Choosing it runs AutoCreateConnectionsAddin.createLocalConnections as a background task that
 * can't be cancelled. The menu item and its controller are made once, the first time the menu
 * shows on that node. They are kept in a field, and the item is re-added on every later show.
 */
package oracle.dbtools.raptor.standalone;

import javax.swing.JMenuItem;

import oracle.dbtools.raptor.ExtrasMessages;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.backgroundTask.TaskException;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

/**
 * Adds a menu item on the Databases node that creates connections for the local database.
 *
 */

public class AutoCreateContextMenuListener implements ContextMenuListener {

    public static final String NEW_LOCAL_CONN_CMD = "DatabaseNavigator.NewLocalConnection";

    /**
     * The command id is found or created from the command name; the controller compares incoming
     * actions against it to recognise this command.
     */
    public static final int NEW_LOCAL_DBCONN_CMD_ID = Ide.findOrCreateCmdID(NEW_LOCAL_CONN_CMD);

    /**
     * The action is looked up by the same command name when the class loads.
     */
    public static final IdeAction ACTION_NEW_LOCAL_CONN = IdeAction.find(NEW_LOCAL_CONN_CMD);

    /**
     * The item is created lazily and reused. The null check also keeps a second controller from
     * being added to the shared static action.
     */
    private JMenuItem m_NewLocalConn;


    @Override
    public boolean handleDefaultAction(Context context) {
        // Returns false, so this listener takes no default action.
        return false;
    }

    @Override
    public void menuWillHide(ContextMenu contextMenu) {
    }

    @Override
    public void menuWillShow(ContextMenu contextMenu) {

        Context context = contextMenu.getContext();
        Element[] selection = context.getSelection();

        if (selection.length == 0)
            return;

       if (selection[0] instanceof Databases) {
            if (m_NewLocalConn == null) {
                m_NewLocalConn = contextMenu.createMenuItem(ACTION_NEW_LOCAL_CONN);
                ACTION_NEW_LOCAL_CONN.addController(new Controller() {
                        @Override
                        public boolean handleEvent(IdeAction ideAction, Context context) {
                            // Only this command starts the task; any other command is reported as
                            // not handled.
                            if (ideAction.getCommandId() == NEW_LOCAL_DBCONN_CMD_ID) {
                                RaptorTask task = new RaptorTask(ExtrasMessages.getString("CREATING_CONNECTIONS")) {
                                    @Override
                                    protected Void doWork() throws TaskException {
                                       AutoCreateConnectionsAddin.createLocalConnections();
                                        return null;
                                    }
                                };
                                // The task is marked not cancellable and handed to the background
                                // task manager, which then runs the work.
                                task.setCancellable(false);
                                RaptorTaskManager.getInstance().addTask(task);
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public boolean update(IdeAction ideAction, Context context) {

                            if (ideAction.getCommandId() == NEW_LOCAL_DBCONN_CMD_ID) {
                                return true;
                            }
                            return false;

                        }
                    });


            }
            // The item is added each time the menu shows on a Databases node, with weight 1.0F.
            contextMenu.add(m_NewLocalConn, 1.0F);
        }
    }
}
