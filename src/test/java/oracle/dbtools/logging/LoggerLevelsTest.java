/*
 * Drives the Logging page's row context menu through the host's Swing UI and reads back this
 * class's logger level after each step. One test finds the log table and logs a line so that row 0
 * belongs to LOGGER. It then uses the Level submenu, the View All Loggers dialog and the Change
 * dialog in turn. Each step checks the level the step before it set (FINE, then FINER, then
 * SEVERE), so the order matters. Swing reads and writes go through onEdt, and clicks that open
 * modal dialogs go through later so the test thread is not blocked.
 */
package oracle.dbtools.logging;

import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.Ide;
import oracle.ide.log.LogManager;
import oracle.javatools.controls.completionfield.CompletionTextField;

/** A row's context menu shows and sets its logger's level, lists all loggers, and changes a named one. */
class LoggerLevelsTest {
    /**
     * Named after this class, so its name is what the loggers table and the completion list are
     * searched for; the test changes its level and reads it back.
     */
    private static final Logger LOGGER = Logger.getLogger(LoggerLevelsTest.class.getName());

    @Test
    @Timeout(60)
    void rowContextMenuViewsAndChangesLoggerLevels() throws Exception {
        TestHost.start();
        // No reference to the Logging page's table is held, so it is found by shape: five columns
        // with "Level" first.
        JTable table = onEdt(() -> find(Ide.getMainWindow(), JTable.class,
                                        t -> t.getColumnCount() == 5 && "Level".equals(t.getColumnName(0))));
        // The newest record is row 0, so this puts a row of LOGGER where rightClickFirstRow
        // clicks.
        LOGGER.info("a row of this logger");

        // level submenu: the effective level (the root's INFO) is checked; Fine sets FINE
        JPopupMenu popup = rightClickFirstRow(table);
        JMenu level = onEdt(() -> find(popup, JMenu.class, m -> "Level".equals(m.getText())));
        assertTrue(onEdt(() -> item(level, "Info").getState()));
        assertFalse(onEdt(() -> item(level, "Fine").getState()));
        // The click runs on the event thread, and the check item sets LOGGER's level before onEdt
        // returns, so the level is read at once.
        onEdt(() -> { item(level, "Fine").doClick(); return null; });
        assertEquals(Level.FINE, LOGGER.getLevel());

        // View All Loggers...: edit this logger's level; OK applies it and logs the change
        choose(rightClickFirstRow(table), "View All Loggers...");
        // choose only queues the click, so dialog polls for up to ten seconds until the window
        // shows.
        JDialog all = TestHost.dialog("Loggers");
        onEdt(() -> {
            // Column 0 holds logger names and column 1 level names as text; "FINE" confirms that
            // the submenu's change is listed, and the new value is only checked after OK.
            JTable loggers = find(all, JTable.class, t -> true);
            for (int row = 0; row < loggers.getRowCount(); row++)
                if (LOGGER.getName().equals(loggers.getValueAt(row, 0))) {
                    assertEquals("FINE", loggers.getValueAt(row, 1));
                    loggers.setValueAt("FINER", row, 1);
                }
            return null;
        });
        TestHost.press(all, "OK");
        // noDialog first sleeps half a second, which gives the queued OK click time to close the
        // dialog.
        assertTrue(TestHost.noDialog("Loggers"));
        assertEquals(Level.FINER, LOGGER.getLevel());
        // Applying the level is itself logged, and as the newest record it sits in row 0, whose
        // column 4 is the message.
        assertEquals("Level of logger " + LOGGER.getName() + " set to FINER", onEdt(() -> table.getValueAt(0, 4)));

        // Change...: a typed prefix completes to the logger's name; OK sets the chosen level
        LOGGER.info("another row");
        // The right-click again lands on row 0, which the line logged just above now holds.
        choose(rightClickFirstRow(table), "Change...");
        JDialog change = TestHost.dialog("Change Logger Level");
        CompletionTextField name = onEdt(() -> find(change, CompletionTextField.class, f -> true));
        // Each KEY_TYPED event goes out in its own event-thread call, so the prefix is typed one
        // character at a time.
        for (char c : "oracle.dbtools.logging.LoggerL".toCharArray())
            onEdt(() -> {
                name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                                                KeyEvent.VK_UNDEFINED, c));
                return null;
            });
        onEdt(() -> null); // the completion list updates after each key
        onEdt(() -> {
            JList<?> list = null;
            // The completion list shows in a window of its own, so every showing window is
            // searched and the first showing JList found is kept.
            for (Window w : Window.getWindows())
                if (list == null && w.isShowing())
                    list = find(w, JList.class, l -> l.isShowing());
            assertEquals(LOGGER.getName(), list.getSelectedValue());
            // Enter accepts the selected completion into the field; the level combo box takes the
            // level's name as a string.
            name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                            KeyEvent.VK_ENTER, '\n'));
            find(change, JComboBox.class, b -> true).setSelectedItem("SEVERE");
            return null;
        });
        // The field holds the full logger name, not just the typed prefix, before OK is pressed.
        assertEquals(LOGGER.getName(), onEdt(name::getText));
        TestHost.press(change, "OK");
        assertTrue(TestHost.noDialog("Change Logger Level"));
        assertEquals(Level.SEVERE, LOGGER.getLevel());
    }

    /** Right-clicks the first row as a person would and returns the Logging page's context menu. */
    private static JPopupMenu rightClickFirstRow(JTable table) throws Exception {
        return onEdt(() -> {
            // The cell in row 0, column 4; a point two pixels inside it lies on that row.
            Rectangle cell = table.getCellRect(0, 4, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                                               MouseEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true,
                                               MouseEvent.BUTTON3));
            // The popup is taken from the log manager's context menu, and it must already be
            // visible when dispatchEvent returns.
            JPopupMenu popup = LogManager.getLogManager().getContextMenu().getGUI();
            assertTrue(popup.isVisible());
            return popup;
        });
    }

    /**
     * Finds the item on the event thread, then hides the popup and clicks the item in a later
     * event-thread call, so a modal dialog it opens does not block the test thread; callers then
     * wait with TestHost.dialog.
     */
    private static void choose(JPopupMenu popup, String text) throws Exception {
        JMenuItem item = onEdt(() -> find(popup, JMenuItem.class, i -> text.equals(i.getText())));
        TestHost.later(() -> {
            popup.setVisible(false);
            item.doClick();
        });
    }

    /**
     * Searches only the submenu's popup, where its check items are; returns null when no item has
     * the text, and must run on the event thread.
     */
    private static JCheckBoxMenuItem item(JMenu menu, String text) {
        return find(menu.getPopupMenu(), JCheckBoxMenuItem.class, i -> text.equals(i.getText()));
    }
}
