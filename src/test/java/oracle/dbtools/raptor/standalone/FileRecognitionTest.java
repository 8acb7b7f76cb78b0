/*
 * Checks which node type files and database URLs are recognized as. open works through File >
 * Open's chooser, detects a new editor tab by the change in tab count, and returns that tab's text
 * area. rightClick then yields the editor's context menu, whose first selected element shows the
 * node type. recognizerBranches calls Recognizer directly on database URLs and on small files. The
 * host starts once for the class, and the static temp directory is shared by every file written.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.TestHost.dialog;
import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.later;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.navigator.net.DBURLFormatHelper;
import oracle.dbtools.raptor.navigator.plsql.PlSqlNode;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.MenuManager;
import oracle.ide.db.model.SqlNode;
import oracle.ide.docking.DockStation;
import oracle.ide.model.Recognizer;

class FileRecognitionTest {
    /**
     * Static because the static write helper uses it; JUnit sets it once for the class.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        TestHost.start();
    }

    /** File > Open, the file's path typed into the chooser and Open pressed; returns the new editor's text area, or null. */
    static JTextArea open(File file) throws Exception {
        // The first tabbed pane in the dock station holds the editors; its count before opening
        // shows whether a tab was added.
        JTabbedPane tabs = onEdt(() -> find(DockStation.getDockStation().getGUI(), JTabbedPane.class, t -> true));
        int before = onEdt(tabs::getTabCount);
        JMenuItem item = onEdt(() -> find(MenuManager.getJMenu("File").getPopupMenu(), JMenuItem.class,
                                          i -> "Open...".equals(i.getText())));
        later(item::doClick);
        JDialog chooser = dialog("Open");
        onEdt(() -> {
            // The first text field in the chooser takes the full path.
            find(chooser, JTextField.class, f -> true).setText(file.getPath());
            return null;
        });
        TestHost.press(chooser, "Open");
        // Polls every 50 ms, for up to 10 s, until the chooser closes.
        long end = System.currentTimeMillis() + 10_000;
        while (onEdt(chooser::isShowing) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        // An empty round trip to the event thread before the tabs are read.
        onEdt(() -> null);
        // An unchanged tab count means nothing opened, giving null; otherwise the last tab is the
        // new editor and its first text area is returned.
        return onEdt(() -> tabs.getTabCount() == before ? null
            : find((Container) tabs.getComponentAt(tabs.getTabCount() - 1), JTextArea.class, a -> true));
    }

    /** Right-clicks the editor as a person would; returns the editor's context menu. */
    static ContextMenu rightClick(Component editor) throws Exception {
        onEdt(() -> {
            // A right-button press at (5,5) with the popup-trigger flag set, as on the navigator.
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        // The menu is looked up by view name after the press, which is what shows it.
        return ContextMenu.forView("editor");
    }

    private static File write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    private static Class<?> openedAs(File file) throws Exception {
        JTextArea editor = open(file);
        if (editor == null)
            return null;
        ContextMenu menu = rightClick(editor);
        // The class of the first selected element is the node type the file was opened as.
        Class<?> type = onEdt(() -> menu.getContext().getSelection()[0].getClass());
        onEdt(() -> {
            // The menu is hidden so it does not stay up during the next open.
            menu.getGUI().setVisible(false);
            return null;
        });
        return type;
    }

    @Test
    void fileOpenOpensPlSqlAndSqlAndLeavesProse() throws Exception {
        assertEquals(PlSqlNode.class, openedAs(write("p.sql", "CREATE OR REPLACE PROCEDURE p IS BEGIN NULL; END;")));
        assertEquals(SqlNode.class, openedAs(write("q.sql", "SELECT * FROM dual;")));
        // Plain prose does not open, so openedAs returns null.
        assertNull(openedAs(write("notes.txt", "Remember to water the plants before leaving on Friday.")));
    }

    private static URL dbUrl(String type) throws Exception {
        // A navigator URL for object X of the given type, in schema HR, on connection hr of the
        // IdeConnections store.
        return DBURLFormatHelper.getURL(DBURLFormatHelper.getURL("sqldev.nav", "IdeConnections%23hr", null, "HR", type), "X");
    }

    @Test
    void recognizerBranches() throws Exception {
        // database URLs: PL/SQL types, package and type bodies and anonymous blocks; other types are not claimed
        for (String type : new String[] { "PROCEDURE", "PACKAGE BODY", "TYPE BODY", "BLOCK" })
            assertEquals(PlSqlNode.class, Recognizer.recognizeURL(dbUrl(type)), type);
        // A table is not a PL/SQL type, so recognizeURL returns null.
        assertNull(Recognizer.recognizeURL(dbUrl("TABLE")));

        // a parse that stops within the first ten tokens is not claimed
        assertNull(Recognizer.recognizeURL(write("a.sql", "hello PROCEDURE world").toURI().toURL()));
        // the PL/SQL keyword counts only among the first five tokens
        assertEquals(PlSqlNode.class, Recognizer.recognizeURL(write("b.sql",
            "CREATE OR REPLACE EDITIONABLE PROCEDURE p IS BEGIN NULL; END;").toURI().toURL()));
        // Here PROCEDURE is the sixth token (CREATE, OR, REPLACE, EDITIONABLE, NONEDITIONABLE,
        // PROCEDURE), one past the limit, so the file is plain SQL; in b.sql it is the fifth.
        assertEquals(SqlNode.class, Recognizer.recognizeURL(write("c.sql",
            "CREATE OR REPLACE EDITIONABLE NONEDITIONABLE PROCEDURE p IS BEGIN NULL; END;").toURI().toURL()));
    }
}
