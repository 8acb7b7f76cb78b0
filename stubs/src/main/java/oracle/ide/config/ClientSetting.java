/* Stand-in for the host's ClientSetting: keeps the preference pages (Navigables) registered for Tools > Preferences and shows them there as a tree. */
package oracle.ide.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.panels.Navigable;

public final class ClientSetting {

    private static final List<Navigable> UIS = new CopyOnWriteArrayList<>();

    public static void registerUI(Navigable navigable) {
        if (navigable != null && !UIS.contains(navigable)) {
            UIS.add(navigable);
        }
    }

    public static void deregisterUI(Navigable navigable) {
        UIS.remove(navigable);
    }

    /** The host's Tools > Preferences command: shows the Preferences dialog. */
    public static final class PreferencesController implements Controller {
        @Override
        public boolean handleEvent(IdeAction action, Context context) {
            if (action.getCommandId() != Ide.findOrCreateCmdID("Tools.Preferences"))
                return false;
            showPreferences();
            return true;
        }

        @Override
        public boolean update(IdeAction action, Context context) {
            return false;
        }
    }

    /** A modal dialog: the registered pages as a tree (children below their page); the selected page's panel on the right. */
    private static void showPreferences() {
        JDialog dialog = new JDialog(Ide.getMainWindow(), "Preferences", true);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (Navigable n : UIS)
            root.add(treeNode(n));
        JTree tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        JPanel page = new JPanel(new BorderLayout());
        tree.addTreeSelectionListener(e -> {
            page.removeAll();
            if (e.getNewLeadSelectionPath() != null) {
                Navigable n = (Navigable) ((DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
                JLabel title = new JLabel(n.getLabel());
                title.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
                page.add(title, BorderLayout.NORTH);
                page.add(createPanel(n), BorderLayout.CENTER);
            }
            page.revalidate();
            page.repaint();
        });
        page.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        if (tree.getRowCount() > 0)
            tree.setSelectionRow(0);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK"); // the pages apply their changes at once
        ok.addActionListener(e -> dialog.dispose());
        buttons.add(ok);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), page);
        split.setDividerLocation(220);
        dialog.getContentPane().add(split, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(720, 480);
        dialog.setLocationRelativeTo(Ide.getMainWindow());
        dialog.setVisible(true);
    }

    private static DefaultMutableTreeNode treeNode(Navigable navigable) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(navigable);
        for (Navigable child : navigable.getChildNavigables())
            node.add(treeNode(child));
        return node;
    }

    private static Component createPanel(Navigable navigable) {
        try {
            return (Component) navigable.getPanelClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new JLabel("This page cannot be shown: " + e);
        }
    }
}
