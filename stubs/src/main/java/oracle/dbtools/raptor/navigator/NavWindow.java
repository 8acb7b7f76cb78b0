/* Stand-in for the host's NavWindow: the navigator window; shows a TreeExplorer, builds the Context of its selection, and attaches the registered context support. */
package oracle.dbtools.raptor.navigator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.ExplorerContext;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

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
}
