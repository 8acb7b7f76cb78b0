/*
 * Checks the Logging page end to end. Rows appear newest first with level, sequence, elapsed,
 * source and message columns, and double-clicking a cell shows its text in a dialog. The Log page
 * of Preferences saves rows to a file and trims the table. The folder and the save option are set
 * before the two "saved" records are logged. The spinner is lowered while the dialog is still
 * open, and the file is read after OK.
 */
package oracle.dbtools.logging;

import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;

/** Records show in the Logging page newest first; saved to a file; trimmed to the maximum set in Preferences. */
class LoggingPageTest {
    /**
     * Named after this class, so its full name is the expected raw Source value.
     */
    private static final Logger LOGGER = Logger.getLogger(LoggingPageTest.class.getName());

    @Test
    @Timeout(60)
    void recordsShowNewestFirstAreSavedAndTrimmed() throws Exception {
        TestHost.start();
        JTable table = onEdt(() -> find(Ide.getMainWindow(), JTable.class,
                                        t -> t.getColumnCount() == 5 && "Level".equals(t.getColumnName(0))));
        LOGGER.info("first");
        LOGGER.warning("second");
        onEdt(() -> {
            assertEquals(List.of("Level", "Sequence", "Elapsed (ms)", "Source", "Message"),
                         List.of(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2),
                                 table.getColumnName(3), table.getColumnName(4)));
            // "second" was logged last, so it is row 0.
            assertEquals("second", table.getValueAt(0, 4));
            assertEquals("first", table.getValueAt(1, 4));
            assertEquals("WARNING", table.getValueAt(0, 0));
            // The sequence grows with each record, and the elapsed value is never below zero.
            assertTrue((Long) table.getValueAt(0, 1) > (Long) table.getValueAt(1, 1));
            assertTrue((Long) table.getValueAt(0, 2) >= 0);
            assertEquals(LoggingPageTest.class.getName(), table.getValueAt(0, 3));
            // Rendering the level cell gives an icon and no text.
            JLabel level = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
            assertEquals("", level.getText());
            assertNotNull(level.getIcon());
            // The source renderer shortens the leading package names to their first letter, here
            // oracle to o and dbtools to d, and keeps the last package and the class name.
            JLabel source = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 3), 0, 3);
            assertEquals("o.d.logging.LoggingPageTest", source.getText());
            return null;
        });

        // double-click shows the cell's text in a dialog
        TestHost.later(() -> {
            // Queued with later because the Cell Text dialog is modal; a click count of 2 with
            // BUTTON1 on row 0's message cell counts as a double-click.
            Rectangle cell = table.getCellRect(0, 4, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                               cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        JDialog cellText = TestHost.dialog("Cell Text");
        // The text area holds the clicked cell's full text.
        assertEquals("second", onEdt(() -> find(cellText, JTextArea.class, a -> true).getText()));
        TestHost.press(cellText, "OK");

        // Tools > Preferences > Environment > Log: save to a folder, then lower the maximum
        File folder = Files.createTempDirectory("logs").toFile();
        // Preferences... is found in the Tools menu and clicked later, since its dialog is modal.
        JMenuItem prefs = onEdt(() -> find(MenuManager.getJMenu("Tools").getPopupMenu(), JMenuItem.class,
                                           i -> "Preferences...".equals(i.getText())));
        TestHost.later(prefs::doClick);
        JDialog d = TestHost.dialog("Preferences");
        onEdt(() -> {
            JTree tree = find(d, JTree.class, t -> true);
            // Selects the tree row labelled Log; every matching row is selected in turn, so the
            // last match wins.
            for (int row = 0; row < tree.getRowCount(); row++)
                if ("Log".equals(tree.getPathForRow(row).getLastPathComponent().toString()))
                    tree.setSelectionRow(row);
            // The folder field is the first showing plain text field, which skips formatted fields
            // such as the spinner's editor; postActionEvent commits the path as Enter would.
            JTextField field = find(d, JTextField.class, f -> f.isShowing() && !(f instanceof JFormattedTextField));
            field.setText(folder.getPath());
            field.postActionEvent();
            // doClick toggles the box, so saving must be off when the page opens.
            find(d, JCheckBox.class, c -> "Save Logs to File".equals(c.getText())).doClick();
            return null;
        });
        LOGGER.info("saved one");
        LOGGER.info("saved two");
        onEdt(() -> {
            // At least this test's four records are in the table before the maximum is lowered.
            assertTrue(table.getRowCount() >= 4);
            // Setting the spinner trims the table at once, before OK, keeping the two newest rows.
            find(d, JSpinner.class, s -> s.isShowing()).setValue(2);
            assertEquals(2, table.getRowCount());
            assertEquals("saved two", table.getValueAt(0, 4));
            assertEquals("saved one", table.getValueAt(1, 4));
            return null;
        });
        TestHost.press(d, "OK");

        // Only records logged after saving was switched on reach the file, so it has the two
        // "saved" lines.
        File[] files = folder.listFiles((dir, name) -> name.matches("SQLDeveloper_\\d{14}\\.log"));
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals(2, lines.size());
        // Each line has five tab-separated fields: level, sequence, elapsed, source and message;
        // the source is written in full, not shortened.
        String[] one = lines.get(0).split("\t");
        assertEquals(List.of("INFO", LoggingPageTest.class.getName(), "saved one"), List.of(one[0], one[3], one[4]));
        assertEquals(5, one.length);
        assertTrue(lines.get(1).endsWith("\tsaved two"));
    }
}
