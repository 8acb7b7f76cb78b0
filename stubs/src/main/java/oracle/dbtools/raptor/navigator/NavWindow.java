/* Stand-in for the host's NavWindow: the navigator window; shows a TreeExplorer, builds the Context of its selection, and attaches the registered context support; HostCommands are the host's own connection items (connect, disconnect, rename, export, import). */
package oracle.dbtools.raptor.navigator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import oracle.dbtools.raptor.connections.ConnectionGrinder;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.explorer.ExplorerContext;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

public class NavWindow {
    /** Adds the project and workspace of the navigator's selection to its Context. */
    public interface ContextSupport {
        Workspace getWorkspace();

        Project getProject(String qualifiedConnectionName);

        void attach(NavWindow window);

        void updateContext(Context context);
    }

    private static Class<? extends ContextSupport> s_supportClass;
    private static final List<NavWindow> s_windows = new ArrayList<>();

    private final TreeExplorer m_explorer;
    private ContextSupport m_support;
    private JComponent m_gui;

    public NavWindow(Element root) {
        m_explorer = new TreeExplorer(root);
        m_explorer.getJTree().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showContextMenu(e);
            }
        });
        synchronized (NavWindow.class) {
            s_windows.add(this);
            createSupport();
        }
    }

    public static synchronized void setContextSupportClass(Class<? extends ContextSupport> supportClass) {
        s_supportClass = supportClass;
        for (NavWindow window : s_windows) {
            window.createSupport();
        }
    }

    private void createSupport() {
        if (s_supportClass == null || s_supportClass.isInstance(m_support)) {
            return;
        }
        try {
            m_support = s_supportClass.getDeclaredConstructor().newInstance();
            m_support.attach(this);
        } catch (ReflectiveOperationException e) {
            DatabaseNavigatorManager.LOGGER.severe("Cannot create context support: " + e);
        }
    }

    public TreeExplorer getTreeExplorer() {
        return m_explorer;
    }

    public JComponent getGUI() {
        if (m_gui == null) {
            m_gui = new JScrollPane(m_explorer.getJTree());
        }
        return m_gui;
    }

    /** Right-click: selects the node under the mouse (unless it is selected) and shows the navigator's context menu. */
    private void showContextMenu(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        JTree tree = m_explorer.getJTree();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        if (!tree.isPathSelected(path))
            tree.setSelectionPath(path);
        Context context = getContext();
        context.setEvent(e);
        ContextMenu.forView("navigator").show(context);
    }

    /** A Context of the selected elements, with their tree nodes under ExplorerContext.TNODES. */
    public Context getContext() {
        TreePath[] paths = m_explorer.getJTree().getSelectionPaths();
        int n = paths == null ? 0 : paths.length;
        TNode[] nodes = new TNode[n];
        Element[] elements = new Element[n];
        for (int i = 0; i < n; i++) {
            nodes[i] = (TNode)paths[i].getLastPathComponent();
            elements[i] = nodes[i].getData();
        }
        Context context = new Context(elements);
        context.setProperty(ExplorerContext.TNODES, nodes);
        if (m_support != null) {
            m_support.updateContext(context);
        }
        return context;
    }

    /** The host's own navigator items: Connect, Disconnect and Rename Connection... on one connection; Export and Import Connections... on the root. */
    public static final class HostCommands implements ContextMenuListener, Controller {
        private final IdeAction[] m_conn = { action("Connect"), action("Disconnect"), action("Rename Connection...") };
        private final IdeAction[] m_root = { action("Export Connections..."), action("Import Connections...") };

        private IdeAction action(String label) {
            IdeAction a = IdeAction.get(Ide.findOrCreateCmdID("DatabaseNavigator.Host." + label), null, label, null, null, null, null, true);
            a.addController(this);
            return a;
        }

        public void menuWillShow(ContextMenu menu) {
            Element[] sel = menu.getContext().getSelection();
            Element e = sel != null && sel.length == 1 ? sel[0] : null;
            for (IdeAction a : e instanceof DatabaseConnection ? m_conn : e instanceof Databases ? m_root : new IdeAction[0])
                menu.add(menu.createMenuItem(a, 1f));
        }

        public void menuWillHide(ContextMenu menu) {
        }

        public boolean handleDefaultAction(Context context) {
            return false;
        }

        public boolean update(IdeAction a, Context context) {
            Element[] sel = context.getSelection();
            if (a == m_conn[0] || a == m_conn[1])
                a.setEnabled(sel.length == 1 && sel[0] instanceof DatabaseConnection
                             && ((DatabaseConnection)sel[0]).isConnectionOpen() == (a == m_conn[1]));
            return a == m_conn[0] || a == m_conn[1];
        }

        public boolean handleEvent(IdeAction a, Context context) {
            Element e = context.getSelection()[0];
            String name = e instanceof DatabaseConnection ? ((DatabaseConnection)e).getQualifiedConnectionName() : null;
            DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore(Databases.DEFAULT_STORE);
            try {
                if (a == m_conn[0]) {
                    Connections.getInstance().getConnection(name);
                } else if (a == m_conn[1]) {
                    Connections.getInstance().closeConnection(name, true);
                } else if (a == m_conn[2]) {
                    String old = ((DatabaseConnection)e).getConnectionName();
                    String neu = (String)JOptionPane.showInputDialog(Ide.getMainWindow(), "New name:", "Rename Connection",
                                                                     JOptionPane.PLAIN_MESSAGE, null, null, old);
                    if (neu != null && !neu.trim().isEmpty() && !neu.trim().equals(old))
                        store.updateConnection(old, neu.trim(), store.getProperties(old));
                } else if (a == m_root[0] || a == m_root[1]) {
                    JFileChooser fc = new JFileChooser();
                    fc.setDialogTitle((String)a.getValue(javax.swing.Action.NAME));
                    if (fc.showDialog(Ide.getMainWindow(), "OK") != JFileChooser.APPROVE_OPTION)
                        return true;
                    if (a == m_root[0])
                        ConnectionGrinder.exportConnections(store.listConnections().toArray(new String[0]), fc.getSelectedFile());
                    else
                        ConnectionGrinder.importConnections(fc.getSelectedFile());
                } else {
                    return false;
                }
            } catch (Exception ex) {
                MessageDialog.error(Ide.getMainWindow(), ex.getLocalizedMessage(), null, null);
            }
            return true;
        }
    }
}
