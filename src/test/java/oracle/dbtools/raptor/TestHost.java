package oracle.dbtools.raptor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.Launcher;
import oracle.ide.controller.ContextMenu;

/**
 * Starts the stand-in host with the plugin, in folders of its own, and finds and presses what a
 * person would see: windows, dialogs and their buttons.
 */
public final class TestHost {
    private TestHost() {
    }

    /** Starts the host once per test JVM, with its system and database folders in a new temp folder. */
    public static void start(String... args) throws Exception {
        if (System.getProperty("ide.system.dir") == null) {
            String dir = Files.createTempDirectory("host").toString();
            System.setProperty("ide.system.dir", dir + "/system");
            System.setProperty("oracle.stub.db.dir", dir + "/db");
        }
        // MouseEvent initialised before any window shows: else the X toolkit's thread, holding its lock, may wait for the
        // event thread to initialise it, while that waits for the lock
        Class.forName(MouseEvent.class.getName());
        Launcher.start(args);
        onEdt(() -> null);
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /** Runs the call on the event thread without waiting (for calls that open a modal dialog). */
    public static void later(Runnable call) {
        SwingUtilities.invokeLater(call);
    }

    /** Waits up to ten seconds for a showing dialog whose title contains the text. */
    public static JDialog dialog(String title) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            JDialog d = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && String.valueOf(((JDialog) w).getTitle()).contains(title))
                        return (JDialog) w;
                return null;
            });
            if (d != null)
                return d;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog titled " + title);
    }

    /** True when no showing dialog has a title containing the text, after a short wait. */
    public static boolean noDialog(String title) throws Exception {
        Thread.sleep(500);
        return onEdt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && String.valueOf(((JDialog) w).getTitle()).contains(title))
                    return false;
            return true;
        });
    }

    /** The first component under the container (depth first) that matches. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test((T) c))
                return (T) c;
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Right-clicks the navigator's row (root expanded) and returns the context menu's item with that text, or null. */
    public static JMenuItem navigatorItem(int row, String text) throws Exception {
        return onEdt(() -> {
            JTree tree = Ide.getMainWindow().getNavWindow().getTreeExplorer().getJTree();
            tree.expandRow(0);
            Rectangle r = tree.getRowBounds(row);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                                              r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
            return find(ContextMenu.forView("navigator").getGUI(), JMenuItem.class, i -> text.equals(i.getText()));
        });
    }

    /** Presses the button with that text in the window, as a person would. */
    public static void press(Container window, String text) throws Exception {
        AbstractButton b = onEdt(() -> find(window, AbstractButton.class, x -> text.equals(x.getText())));
        if (b == null)
            throw new AssertionError("no button " + text);
        later(b::doClick);
    }
}
