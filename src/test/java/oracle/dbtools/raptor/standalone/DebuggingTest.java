/*
 * Checks how debugging is set up for connections after the host starts. The breakpoint scope
 * preference must be "project", and the breakpoints window's toolbar must hold only a Delete
 * button. That toolbar is reached by reflection through the debugger's getOrCreateDebuggerWindow
 * method and a toolbar field. Selecting one connection's node must make a project active, with run
 * and remote-debug configurations naming that connection; a two-connection selection must leave no
 * active project. Finally it reuses FileRecognitionTest's open and rightClick helpers to see
 * Toggle Breakpoint in the editor's context menu.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.dialogs.actions.RemoteDebug;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.runner.RunConfiguration;
import oracle.jdeveloper.runner.RunConfigurations;
import oracle.jdevimpl.runner.debug.BreakpointsWindowSettings;
import oracle.jdevimpl.runner.debug.JDebugger;

class DebuggingTest {
    /**
     * JUnit gives each test run a fresh directory here for the SQL file.
     */
    @TempDir
    Path dir;

    @Test
    void debuggingIsTailoredForConnections() throws Exception {
        TestHost.start();
        assertEquals("project", BreakpointsWindowSettings.getInstance(Preferences.getPreferences()).getBreakpointScope());

        // the breakpoints window's toolbar lost its first button (Delete All)
        Method m = JDebugger.class.getDeclaredMethod("getOrCreateDebuggerWindow", String.class);
        // getDeclaredMethod can return a non-public method, so access is forced before the call.
        m.setAccessible(true);
        Object window = m.invoke(JDebugger.getInstance(), "Debugger.BreakpointsWindow");
        Field f = window.getClass().getDeclaredField("toolbar");
        f.setAccessible(true);
        Component[] buttons = ((Toolbar) f.get(window)).getComponents();
        // Exactly one component is left, which is the button checked next.
        assertEquals(1, buttons.length);
        assertEquals("Delete", ((AbstractButton) buttons[0]).getText());

        // selecting a connection's node makes its project active; a selection across connections none
        for (String name : new String[] { "hr", "scott" }) {
            Properties p = new Properties();
            p.setProperty("user", name);
            // A user property is all each connection gets; it is enough for a navigator node.
            DatabaseConnectionStores.getInstance().getStore("IdeConnections").addConnection(name, p);
        }
        JTree tree = Ide.getMainWindow().getNavWindow().getTreeExplorer().getJTree();
        // Both paths are looked up before any selection changes.
        TreePath hr = path(tree, "hr"), scott = path(tree, "scott");
        onEdt(() -> {
            tree.setSelectionPath(hr);
            return null;
        });
        Workspace ws = Ide.getWorkspaces().get(0);
        Project project = ws.getActiveProject();
        assertNotNull(project);
        RunConfiguration cfg = RunConfigurations.getActiveRunConfiguration(project);
        // The connection name is the store name and the connection joined by "%23", the
        // URL-encoded '#'.
        assertEquals("IdeConnections%23hr", cfg.getConnectionName());
        // Running with this configuration does not compile first.
        assertFalse(cfg.isCompileBeforeRun());
        assertEquals("IdeConnections%23hr", RemoteDebug.getRemoteDebugConfiguration(project).getConnectionName());
        // The IDE's current context reports the same project that the workspace made active.
        assertEquals(project, onEdt(() -> IdeAction.getCurrentContext().getProject()));
        onEdt(() -> {
            // A selection spanning hr and scott together must clear the active project.
            tree.setSelectionPaths(new TreePath[] { hr, scott });
            return null;
        });
        assertNull(ws.getActiveProject());

        // the debugger's item is in the editor's context menu
        Path file = Files.writeString(dir.resolve("p.sql"), "CREATE OR REPLACE PROCEDURE p IS BEGIN NULL; END;");
        ContextMenu menu = FileRecognitionTest.rightClick(FileRecognitionTest.open(file.toFile()));
        // isShowing ensures the popup actually appeared, not just that the menu object has the
        // item.
        assertTrue(onEdt(() -> menu.getGUI().isShowing() && Arrays.stream(menu.getGUI().getComponents())
            .anyMatch(c -> c instanceof AbstractButton && "Toggle Breakpoint".equals(((AbstractButton) c).getText()))));
    }

    /** The path to the named connection under the navigator's root. */
    private static TreePath path(JTree tree, String name) throws Exception {
        // Searches only the root's direct children, comparing each node's toString with the name.
        return onEdt(() -> {
            TNode root = (TNode) tree.getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++)
                if (name.equals(root.getChildAt(i).toString()))
                    return new TreePath(((TNode) root.getChildAt(i)).getPath());
            throw new AssertionError("no connection " + name);
        });
    }
}
