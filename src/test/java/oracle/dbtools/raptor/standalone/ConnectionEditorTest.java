/*
 * Drives New Connection from start to finish. It right-clicks the navigator's root row with a
 * synthetic event and finds the menu item in the navigator's context menu. It clicks the item so
 * that this thread can wait for the dialog, fills the fields it finds by their labels, and presses
 * OK. It then checks the saved properties in the IdeConnections store and the new node under the
 * root.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.TNode;
import oracle.jdeveloper.db.DatabaseConnectionStores;

import org.junit.jupiter.api.Test;

/** The host's New Connection on the navigator root opens the editor ConnectionDialogAddin registered, which adds the connection. */
class ConnectionEditorTest {

    @Test
    void newConnectionOnTheRootAddsTheEditedConnection() throws Exception {
        TestHost.start();
        JTree tree = onEdt(() -> Ide.getMainWindow().getNavWindow().getTreeExplorer().getJTree());
        onEdt(() -> {
            // Row 0 is the navigator's root.
            Rectangle r = tree.getRowBounds(0);
            // A right-button press at (5,5) inside the row, with the popup-trigger flag set to
            // true, so the tree treats it as a context-menu request.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                                              r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        JMenuItem item = onEdt(() -> TestHost.find(ContextMenu.forView("navigator").getGUI(), JMenuItem.class,
                                                   i -> "New Connection...".equals(i.getText())));
        assertTrue(onEdt(item::isEnabled));
        // The click is posted with later rather than run through onEdt, so this thread goes on to
        // wait for the dialog that the click opens.
        TestHost.later(item::doClick);

        JDialog d = TestHost.dialog("New Connection");
        onEdt(() -> {
            // The name is padded with spaces, yet the store is read below under plain "scott", so
            // the dialog saves it trimmed.
            type(d, "Connection Name:", " scott ");
            type(d, "Username:", "scott");
            type(d, "Password:", "tiger");
            type(d, "Hostname:", "localhost");
            type(d, "Port:", "1522");
            type(d, "SID:", "orcl");
            return null;
        });
        TestHost.press(d, "OK");
        // OK must close the dialog; the store is checked only after that.
        assertTrue(TestHost.noDialog("New Connection"));

        Properties p = DatabaseConnectionStores.getInstance().getStore("IdeConnections").getProperties("scott");
        assertEquals("scott", p.getProperty("user"));
        assertEquals("tiger", p.getProperty("password"));
        // Host, port and sid are stored as three separate properties; joining them checks all
        // three in one assertion.
        assertEquals("localhost:1522:orcl", p.getProperty("hostname") + ":" + p.getProperty("port") + ":" + p.getProperty("sid"));
        // and the navigator shows it under the root
        TNode root = onEdt(() -> {
            tree.expandRow(0);
            return Ide.getMainWindow().getNavWindow().getTreeExplorer().getRoot();
        });
        // The node is matched on its data's short label, among the root's direct children only.
        assertTrue(onEdt(() -> Collections.list(root.children()).stream()
                                   .anyMatch(n -> "scott".equals(((TNode) n).getData().getShortLabel()))));
    }

    /**
     * Finds the label whose text matches exactly and writes into the component tied to it by
     * setLabelFor; the cast fails if that component is not a text component.
     */
    private static void type(JDialog d, String label, String text) {
        JLabel l = TestHost.find(d, JLabel.class, x -> label.equals(x.getText()));
        ((JTextComponent) l.getLabelFor()).setText(text);
    }
}
