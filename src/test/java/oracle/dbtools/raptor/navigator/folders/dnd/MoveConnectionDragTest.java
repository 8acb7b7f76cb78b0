/*
 * Tests moving navigator connections by dragging them with a real mouse through java.awt.Robot,
 * checking the folder layout as text after each drop. The test files connection x under folder
 * Dev, adds stores x, y and z, then drags y in and out of Dev by four routes. drag works out both
 * screen points on the event thread through at and path, then walks the mouse between them in
 * steps. shape waits briefly and then renders the tree model recursively. tree() expands every row
 * on each call, so nested rows have paths and bounds when they are looked up.
 */
package oracle.dbtools.raptor.navigator.folders.dnd;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolderCache;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.explorer.TNode;
import oracle.jdeveloper.db.DatabaseConnectionStores;

/** Dragging a connection onto a folder or a connection in it moves it there; onto the root or a top-level connection takes it out. */
class MoveConnectionDragTest {
    @Test
    void draggingAConnectionMovesItIntoAndOutOfFolders() throws Exception {
        TestHost.start();
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        // Files x under Dev in the folder cache before the store holds x, so once add creates it
        // the navigator shows it inside Dev, as the first shape check expects.
        cache.addConnection("IdeConnections", "Dev", "x");
        add("x", "y", "z");
        assertEquals("Dev[x],y,z", shape());
        drag("y", "Dev", false);
        assertEquals("Dev[x,y],z", shape());
        // The move is recorded in the folder cache too, not only in the tree: Dev now lists x then
        // y.
        assertEquals("[x, y]", cache.getConnectionNames("IdeConnections", "Dev").toString());
        // "Connections" is the root's label, so dropping there takes y out of its folder.
        drag("Dev/y", "Connections", false);
        assertEquals("Dev[x],y,z", shape());
        // Dropping onto a connection that sits inside a folder files the dragged one into that
        // same folder.
        drag("y", "Dev/x", false);
        assertEquals("Dev[x,y],z", shape());
        // Dropping onto a top-level connection takes y out of Dev, the same as dropping on the
        // root.
        drag("Dev/y", "z", false);
        assertEquals("Dev[x],y,z", shape());
    }

    /** Adds connections, each to a database of its own name. */
    static void add(String... names) throws Exception {
        for (String n : names) {
            Properties p = new Properties();
            // The sid is the connection's own name, so x, y and z each point at a database named
            // after them.
            p.putAll(Map.of("user", "scott", "password", "tiger", "hostname", "localhost", "sid", n));
            // The store is changed through onEdt; the lambda has no result to give, hence the
            // null.
            onEdt(() -> {
                DatabaseConnectionStores.getInstance().getStore("IdeConnections").addConnection(n, p);
                return null;
            });
        }
    }

    /** Drags with the mouse (holding Ctrl to copy) the row of one path of labels ("Dev/x"; the root is "Connections") onto another's. */
    static void drag(String from, String to, boolean copy) throws Exception {
        // Both points are taken in one event-thread call, so they come from the same expanded
        // layout.
        Point[] p = onEdt(() -> new Point[] { at(from), at(to) });
        Robot robot = new Robot();
        // Robot pauses 20 ms after each event, so the tree sees the press and each move as
        // separate events.
        robot.setAutoDelay(20);
        robot.mouseMove(p[0].x, p[0].y);
        // Ctrl goes down before the button press, so the drag starts as a copy.
        if (copy)
            robot.keyPress(KeyEvent.VK_CONTROL);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Twenty steps on a straight line, multiplying before dividing to keep integer precision:
        // from y=100 to y=140, step 5 gives 100+40*5/20=110, and step 20 lands exactly on the
        // target.
        for (int i = 1; i <= 20; i++)
            robot.mouseMove(p[0].x + (p[1].x - p[0].x) * i / 20, p[0].y + (p[1].y - p[0].y) * i / 20);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        if (copy)
            robot.keyRelease(KeyEvent.VK_CONTROL);
        // Blocks until the event queue has processed everything the robot posted.
        robot.waitForIdle();
    }

    /**
     * Screen point 10 px into a row and halfway down it: tree at (200,150) and row bounds x=20,
     * y=36, height=18 give (230,195).
     */
    private static Point at(String labels) {
        Rectangle r = tree().getPathBounds(path(labels));
        Point o = tree().getLocationOnScreen();
        return new Point(o.x + r.x + 10, o.y + r.y + r.height / 2);
    }

    /** The tree path of one path of labels. */
    static TreePath path(String labels) {
        JTree tree = tree();
        for (int i = 0; i < tree.getRowCount(); i++) {
            Object[] path = tree.getPathForRow(i).getPath();
            List<String> names = new ArrayList<>();
            // A one-element path is the root, so it is matched by its own label "Connections";
            // deeper rows drop the root, so [root, Dev, x] becomes "Dev/x".
            for (int j = path.length == 1 ? 0 : 1; j < path.length; j++)
                names.add(path[j].toString());
            if (labels.equals(String.join("/", names)))
                return tree.getPathForRow(i);
        }
        // A label path with no visible row fails the test at once rather than returning null.
        throw new AssertionError("no row " + labels);
    }

    /** The navigator's nodes below the root as "Folder[conn,...],conn" (sorted by label), every row expanded. */
    static String shape() throws Exception {
        // Gives the tree 300 ms to reflect the drop before it is read.
        Thread.sleep(300);
        // The root renders as "Connections[...]"; the regex strips the leading "Connections[" and
        // the final "]", so "Connections[Dev[x],y,z]" becomes "Dev[x],y,z".
        return onEdt(() -> text((TNode) tree().getModel().getRoot()).replaceAll("^Connections\\[|]$", ""));
    }

    /**
     * getRowCount is read again on each pass, so rows revealed by an expansion are expanded as
     * well, and folders at any depth get opened.
     */
    static JTree tree() {
        JTree tree = Ide.getMainWindow().getNavWindow().getTreeExplorer().getJTree();
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        return tree;
    }

    private static String text(TNode node) {
        List<String> kids = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++)
            kids.add(text((TNode) node.getChildAt(i)));
        // Natural String order puts uppercase before lowercase, so "Dev[x]" comes before "y" ('D'
        // is 68, 'y' is 121), whatever order the model holds.
        kids.sort(null);
        // A leaf yields just its label; otherwise List.toString "[a, b]" loses its spaces to give
        // "[a,b]".
        return node + (kids.isEmpty() ? "" : kids.toString().replace(", ", ","));
    }
}
