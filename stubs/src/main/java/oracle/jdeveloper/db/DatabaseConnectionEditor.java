/* Stand-in for the host's DatabaseConnectionEditor: keeps the class that the host launches to create a connection, and puts the host's New Connection item on the navigator root's context menu. */
package oracle.jdeveloper.db;

import oracle.dbtools.raptor.navigator.Databases;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

public final class DatabaseConnectionEditor {
    private static volatile Class<?> s_launcher;

    /** What the launcher class does: lets the user edit a new connection and adds it to the store. */
    public interface Launcher {
        void createConnection(DatabaseConnections store);
    }

    private DatabaseConnectionEditor() {
    }

    public static void setLauncher(Class<?> launcher) {
        s_launcher = launcher;
    }

    /** The host's "New Connection..." on the navigator root: opens the registered launcher on the root's store. */
    public static final class NewConnectionMenu implements ContextMenuListener, Controller {
        private final IdeAction m_action = IdeAction.get(Ide.findOrCreateCmdID("DatabaseNavigator.NewConnection"), null,
                                                         "New Connection...", null, null, null, null, true);

        public NewConnectionMenu() {
            m_action.addController(this);
        }

        @Override
        public void menuWillShow(ContextMenu menu) {
            if (root(menu.getContext()) != null)
                menu.add(menu.createMenuItem(m_action, 0f));
        }

        @Override
        public void menuWillHide(ContextMenu menu) {
        }

        @Override
        public boolean handleDefaultAction(Context context) {
            return false;
        }

        @Override
        public boolean handleEvent(IdeAction action, Context context) {
            if (action != m_action)
                return false;
            Databases root = root(context);
            if (root == null || s_launcher == null)
                return true;
            try {
                Launcher launcher = (Launcher) s_launcher.getDeclaredConstructor().newInstance();
                launcher.createConnection(DatabaseConnectionStores.getInstance().getStore(root.getStoreId()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot launch the connection editor " + s_launcher.getName(), e);
            }
            return true;
        }

        @Override
        public boolean update(IdeAction action, Context context) {
            if (action != m_action)
                return false;
            action.setEnabled(s_launcher != null && root(context) != null);
            return true;
        }

        private static Databases root(Context context) {
            Element[] selection = context == null ? null : context.getSelection();
            return selection != null && selection.length == 1 && selection[0] instanceof Databases ? (Databases) selection[0] : null;
        }
    }
}
