/* Stand-in for the host's main window: menu bar, navigator, dock area and status bar. */
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.navigator.BaseNavigatorController;
import oracle.dbtools.raptor.navigator.Databases;
import oracle.dbtools.raptor.navigator.NavWindow;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.config.ClientSetting;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.controls.MenuItem;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableWindow;
import oracle.ide.gallery.GalleryManager;
import oracle.jdeveloper.db.DatabaseConnectionEditor;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.jdevimpl.runner.debug.SharedActions;
import oracle.jdevimpl.runner.run.JRunner;

public class IdeMainWindow extends JFrame {
    public static final String ACTION_CATEGORY_VIEW = "View";

    private final Menubar m_menubar = new Menubar();
    private final StatusBar m_statusBar = new StatusBar();
    private NavWindow m_navWindow;

    /** The status bar: a message and, inside it, the panel where running tasks show their progress. */
    public static class StatusBar {
        private final JPanel m_gui = new JPanel(new BorderLayout());

        StatusBar() {
            m_gui.add(new JLabel(" "), BorderLayout.CENTER);
            m_gui.add(RaptorTaskManager.getStatusPanel(), BorderLayout.EAST);
        }

        public JComponent getGUI() {
            return m_gui;
        }
    }

    IdeMainWindow() {
        super("Database Developer");
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setJMenuBar((javax.swing.JMenuBar) m_menubar.getGUI(true));
        JMenu file = m_menubar.addMenu("File", "File");
        file.add(new MenuItem(IdeAction.get(GalleryManager.OBJECT_GALLERY_CMD_ID, null, "New...", null, null, null, null, true)));
        BaseNavigatorController.install();
        file.add(new MenuItem(hostAction("File.Open", "Open...")));
        IdeAction.find("File.Open").addController(new OpenController());
        JMenu reopen = new JMenu("Reopen");
        file.add(reopen);
        MenuManager.registerJMenu("FileReopen", reopen);
        file.add(new MenuItem(IdeActions.getFileReloadNodesAction()));
        file.addSeparator();
        file.add(new MenuItem(hostAction("File.Exit", "Exit")));
        IdeAction.find("File.Exit").addController(new ExitCommand.ExitController());
        m_menubar.addMenu("Edit", "Edit");
        JMenu view = m_menubar.addMenu("View", "View");
        view.add(new MenuItem(hostAction("View.Refresh", "Refresh")));
        m_menubar.addMenu("Source", "Source");
        JMenu tools = m_menubar.addMenu("Tools", "Tools");
        tools.add(new MenuItem(hostAction("Tools.Preferences", "Preferences...")));
        IdeAction.find("Tools.Preferences").addController(new ClientSetting.PreferencesController());
        JMenu run = m_menubar.addMenu("Run", "Run");
        run.add(new MenuItem(JRunner.getInstance().getActionRunProject()));

        getContentPane().add(m_statusBar.getGUI(), BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        setSize(1000, 700);
    }

    private static IdeAction hostAction(String command, String name) {
        return IdeAction.get(Ide.findOrCreateCmdID(command), null, name, null, null, null, null, true);
    }

    /** Lays out the navigator and the dock area; the host does it once the addins are in. */
    public void layoutViews() {
        m_navWindow = new NavWindow(Databases.getInstance(Databases.DEFAULT_STORE));
        ContextMenu.forView("navigator").addContextMenuListener(new DatabaseConnectionEditor.NewConnectionMenu());
        ContextMenu.forView("navigator").addContextMenuListener(new NavWindow.HostCommands());
        m_navWindow.getTreeExplorer().getJTree().addTreeSelectionListener(
            // later: the context support's own selection listener, told after this one, sets the project first
            e -> SwingUtilities.invokeLater(() -> IdeAction.setCurrentContext(m_navWindow.getContext())));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_navWindow.getGUI(),
                                          DockStation.getDockStation().getGUI());
        split.setDividerLocation(280);
        getContentPane().add(split, BorderLayout.CENTER);
    }

    /** The items the debugger and the code editor add to the main menus once they are loaded. */
    public void addLateMenuItems() {
        MenuManager.getJMenu("Tools").add(new MenuItem(SharedActions.getInstance().getGcAction()));
        MenuManager.getJMenu("View").add(new MenuItem(hostAction("tooltip-insight", "Tooltip Insight")));
    }

    public Menubar getMenubar() {
        return m_menubar;
    }

    public StatusBar getStatusBar() {
        return m_statusBar;
    }

    public NavWindow getNavWindow() {
        return m_navWindow;
    }

    public void exit() {
        Ide.fireMainWindowClosing();
        if (ExitCommand.runHooks())
            dispose();
    }

    /** File > Open: a file chooser, then the recognizers; a claimed file opens as their node in a read-only editor, others nowhere. */
    private static final class OpenController implements Controller {
        @Override
        public boolean handleEvent(IdeAction action, Context context) {
            if (action.getCommandId() != Ide.findOrCreateCmdID("File.Open"))
                return false;
            JFileChooser chooser = new JFileChooser(Ide.getWorkDirectory());
            if (chooser.showOpenDialog(Ide.getMainWindow()) != JFileChooser.APPROVE_OPTION)
                return true;
            try {
                URL url = chooser.getSelectedFile().toURI().toURL();
                Class<? extends Node> type = Recognizer.recognizeURL(url);
                if (type == null)
                    return true;
                Node node = type.getDeclaredConstructor().newInstance();
                node.setURL(url);
                String text;
                try (InputStream in = URLFileSystem.openInputStream(url)) {
                    text = new String(in.readAllBytes(), IdeUtil.getIdeEncoding());
                }
                EditorWindow editor = new EditorWindow(node, text);
                DockStation.getDockStation().setDockableVisible(editor, true);
            } catch (IOException | ReflectiveOperationException e) {
                JOptionPane.showMessageDialog(Ide.getMainWindow(), "Cannot open the file: " + e.getMessage(),
                                              "Open", JOptionPane.ERROR_MESSAGE);
            }
            return true;
        }

        @Override
        public boolean update(IdeAction action, Context context) {
            if (action.getCommandId() != Ide.findOrCreateCmdID("File.Open"))
                return false;
            action.setEnabled(true);
            return true;
        }
    }

    /** A plain read-only editor of one node; right-click shows the "editor" context menu on that node. */
    private static final class EditorWindow extends DockableWindow {
        private final Node m_node;
        private final JScrollPane m_gui;

        EditorWindow(Node node, String text) {
            super(node.getURL().toString());
            m_node = node;
            JTextArea area = new JTextArea(text);
            area.setEditable(false);
            area.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    showContextMenu(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showContextMenu(e);
                }
            });
            m_gui = new JScrollPane(area);
        }

        private void showContextMenu(MouseEvent e) {
            if (!e.isPopupTrigger())
                return;
            Context context = new Context(new Element[] { m_node });
            context.setEvent(e);
            ContextMenu.forView("editor").show(context);
        }

        @Override
        public Component getGUI() {
            return m_gui;
        }

        @Override
        public String getTitleName() {
            return m_node.getShortLabel();
        }
    }
}
