/*
 * Exercises navigator folders through the context menus and the folder name dialog, and checks the
 * tree after each step with shape, which renders it as text such as "Dev[a,b],c". The static
 * helpers are shared with the other folder tests. add creates connections in the IdeConnections
 * store, menu selects rows and opens the navigator's context menu, and choose clicks an item later
 * so modal dialogs don't block. shown answers a message dialog. Each step starts from the tree the
 * step before left.
 */
package oracle.dbtools.raptor.navigator.folders;

import static oracle.dbtools.raptor.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.*;

import javax.swing.*;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.TNode;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.db.DatabaseConnectionStores;

/** Folders made, filled, emptied, renamed and removed from the navigator's context menus. */
class FoldersTest {
    @Test
    void connectionsGoIntoFoldersAndBack() throws Exception {
        start();
        add("a", "b", "c");
        choose("a,b", "Add to Folder", "New Folder...");
        JDialog d = dialog("Folder Name");
        // OK with an empty name shows an error, and the same dialog stays open for the next
        // attempt.
        press(d, "OK");
        shown("Error", "Enter a folder name.");
        // Spaces around the name are trimmed, so " Dev " makes the folder Dev.
        type(d, " Dev ");
        press(d, "OK");
        assertEquals("Dev[a,b],c", shape());
        choose("c", "Add to Folder", "New Folder...");
        type(d = dialog("Folder Name"), "Dev");
        press(d, "OK");
        shown("Error", "A folder with this name already exists.");
        type(d, "Prod");
        press(d, "OK");
        assertEquals("Dev[a,b],Prod[c]", shape());
        choose("c", "Add to Folder", "Dev");
        // Prod stays after its only connection moves out, shown without brackets as an empty
        // folder.
        assertEquals("Dev[a,b,c],Prod", shape());

        choose("a", "Remove from Folder");
        // a is now at the top level, where Remove from Folder is disabled.
        assertFalse(menu("a", "Remove from Folder").isEnabled());
        choose("Dev", "Rename Folder...");
        JButton ok = find(d = dialog("Folder Name"), JButton.class, b -> "OK".equals(b.getText()));
        // OK stays disabled while the name is empty or only spaces.
        assertFalse(onEdt(ok::isEnabled));
        type(d, "  ");
        assertFalse(onEdt(ok::isEnabled));
        // " Dev" trims to the folder's current name, so it is refused as unchanged.
        type(d, " Dev");
        press(d, "OK");
        shown("Error", "The folder name is unchanged.");
        type(d, "Test");
        press(d, "OK");
        // A renamed connection stays in its folder under the new name.
        choose("b", "Rename Connection...");
        type(d = dialog("Rename Connection"), "b2");
        press(d, "OK");
        choose("Prod", "Remove Folder");
        // Folders sort before top-level connections, so Test comes before a.
        assertEquals("Test[b2,c],a", shape());
        // the saved preferences, read anew, hold the folders
        HashStructure saved = HashStructure.read(DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(Ide.getSystemDirectory(), "preferences.xml")).getDocumentElement());
        // A cache built from the parsed file shows the saved folder; its stored order, c before
        // b2, differs from the sorted tree.
        assertEquals("[c, b2]", DatabasesFolderCache.getInstance(() -> saved).getConnectionNames("IdeConnections", "Test").toString());
        choose("Test", "Remove Folder");
        // Removing a folder that still holds connections puts them back at the top level.
        assertEquals("a,b2,c", shape());
        // a folder not expanded since it was made, as after a start with it in the preferences
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        cache.addConnection("IdeConnections", "Ops", "d");
        cache.addConnection("IdeConnections", "Ops", "e");
        add("d", "e");
        // navigatorItem right-clicks row 1, the Ops folder (folders sort first), without expanding
        // it as shape would, so its children were never shown.
        later(navigatorItem(1, "Remove Folder")::doClick);
        assertEquals("a,b2,c,d,e", shape());
    }

    /**
     * Every connection gets the same fixed properties, and each is added in its own event-thread
     * call.
     */
    static void add(String... names) throws Exception {
        Properties p = new Properties();
        p.putAll(Map.of("user", "u", "password", "p", "hostname", "localhost", "sid", "db"));
        for (String n : names)
            onEdt(() -> {
                DatabaseConnectionStores.getInstance().getStore("IdeConnections").addConnection(n, p);
                return null;
            });
    }

    /** Right-clicks the nodes (comma-separated labels); the item at the path of menu texts. */
    static JMenuItem menu(String nodes, String... texts) throws Exception {
        // shape expands every folder first, so connections inside folders have rows that can be
        // selected.
        shape();
        return onEdt(() -> {
            JTree tree = Ide.getMainWindow().getNavWindow().getTreeExplorer().getJTree();
            tree.clearSelection();
            // Each row's node text is compared with the labels, and all matching rows are selected
            // together.
            for (int i = 0; i < tree.getRowCount(); i++)
                if (Arrays.asList(nodes.split(",")).contains(tree.getPathForRow(i).getLastPathComponent().toString()))
                    tree.addSelectionRow(i);
            // The right-click lands on the first selected path, with the popup-trigger flag set.
            Rectangle r = tree.getPathBounds(tree.getSelectionPath());
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
            Component[] items = ContextMenu.forView("navigator").getGUI().getComponents();
            JMenuItem item = null;
            // Each text after the first is looked up among the entries of the submenu found before
            // it; get throws when no item matches.
            for (String t : texts) {
                item = (JMenuItem) Arrays.stream(items).filter(c -> c instanceof JMenuItem && t.equals(((JMenuItem) c).getText())).findFirst().get();
                if (item instanceof JMenu)
                    items = ((JMenu) item).getMenuComponents();
            }
            return item;
        });
    }

    static void choose(String nodes, String... texts) throws Exception {
        later(menu(nodes, texts)::doClick);
    }

    /** The navigator's connections as "Folder[conn,...],conn", the folders expanded. */
    static String shape() throws Exception {
        // The pause lets queued clicks and tree updates finish before the tree is read.
        Thread.sleep(200);
        return onEdt(() -> {
            JTree tree = Ide.getMainWindow().getNavWindow().getTreeExplorer().getJTree();
            // getRowCount is read on every pass, so folders whose rows appear during expansion are
            // expanded too.
            for (int i = 0; i < tree.getRowCount(); i++)
                if (!(((TNode) tree.getPathForRow(i).getLastPathComponent()).getData() instanceof DatabaseConnection))
                    tree.expandRow(i);
            // The root prints as "Connections[...]", and the pattern strips that outer wrapper.
            return text((TNode) tree.getModel().getRoot()).replaceAll("^Connections\\[|]$", "");
        });
    }

    private static String text(TNode n) {
        // Connections and childless nodes print just their label; other nodes add their children
        // in brackets, comma-separated with no spaces, as in "Dev[a,b]".
        return n + (n.getChildCount() == 0 || n.getData() instanceof DatabaseConnection ? "" : Collections.list(n.children()).stream().map(c -> text((TNode) c)).toList().toString().replace(", ", ","));
    }

    static void type(JDialog d, String text) throws Exception {
        onEdt(() -> {
            // Sets the text of the dialog's first text component.
            find(d, JTextComponent.class, t -> true).setText(text);
            return null;
        });
    }

    /** A message dialog with the title shows the text; it is answered with OK. */
    static void shown(String title, String text) throws Exception {
        JDialog e = dialog(title);
        // The option pane's message must equal the text exactly.
        assertEquals(text, onEdt(() -> find(e, JOptionPane.class, p -> true).getMessage()));
        press(e, "OK");
    }
}
