/*
 * Starts the test host once and checks the main menu bar as the standalone addin leaves it. The
 * checks cover the exact top-level menus and their order, items removed from File and View, and
 * the Source submenu's mnemonic. They also cover actions that must not appear in Tools or View,
 * Run Project disabled once Run opens, and the absence of the JDK version error dialog. The
 * helpers menu and texts locate a top-level menu by caption and list the captions of menu items.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.runner.debug.SharedActions;

import org.junit.jupiter.api.Test;

/** The standalone addin tailors the host's menus at start; with the running (supported) Java no Java message shows. */
class StandaloneMenusTest {

    @Test
    void menusAreTailoredAtStart() throws Exception {
        TestHost.start();
        JMenuBar bar = onEdt(() -> Ide.getMainWindow().getJMenuBar());

        // texts keeps only JMenuItem components, so separators drop out; assertEquals on the list
        // checks both the order and that no sixth menu exists.
        List<String> top = onEdt(() -> texts(bar.getComponents()));
        assertEquals(List.of("File", "Edit", "View", "Tools", "Run"), top);
        // Each check reads the File menu's components again and tests captions only, so an item
        // that is kept but renamed would also pass.
        assertFalse(onEdt(() -> texts(menu(bar, "File").getMenuComponents())).contains("Reopen"));
        assertFalse(onEdt(() -> texts(menu(bar, "File").getMenuComponents())).contains("Reload"));
        assertFalse(onEdt(() -> texts(menu(bar, "View").getMenuComponents())).contains("Refresh"));

        JMenu source = onEdt(() -> TestHost.find(menu(bar, "Edit").getPopupMenu(), JMenu.class, m -> "Source".equals(m.getText())));
        assertNotNull(source);
        assertEquals(KeyEvent.VK_S, source.getMnemonic());

        // the items the host adds to the top-level menus after the addins loaded
        for (JMenu m : onEdt(() -> List.of(menu(bar, "Tools"), menu(bar, "View"))))
            for (Component c : onEdt(m::getMenuComponents))
                if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof IdeAction) {
                    // Only items whose action is an IdeAction are checked. The shared
                    // SharedActions action is matched by identity, and the other by its command
                    // string. The failure message names the offending action.
                    IdeAction a = (IdeAction) ((JMenuItem) c).getAction();
                    assertFalse(a == SharedActions.getInstance().getGcAction() || "tooltip-insight".equals(a.getCommand()),
                                "dropped: " + a.getValue(IdeAction.NAME));
                }

        // opening Run updates Run Project, which the addin disables
        JMenu run = onEdt(() -> menu(bar, "Run"));
        // doClick with a press time of 0 selects the Run menu without waiting; the next line takes
        // component 0, so Run Project must be the first item in Run.
        onEdt(() -> { run.doClick(0); return null; });
        JMenuItem runProject = onEdt(() -> (JMenuItem) run.getMenuComponent(0));
        assertEquals("Run Project", runProject.getText());
        assertFalse(onEdt(runProject::isEnabled));
        // Clearing the selected path closes the Run popup that doClick opened, so it does not stay
        // open while the dialog check below runs.
        onEdt(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); return null; });

        // The title is read from ExtrasArb with the same key that names the error, so the check
        // follows any change to that resource text.
        assertTrue(TestHost.noDialog(ExtrasArb.getString(ExtrasArb.JDK_VERSION_ERROR_TITLE)));
    }

    /**
     * Linear scan by exact caption; a missing menu fails the test with its name instead of
     * returning null.
     */
    private static JMenu menu(JMenuBar bar, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (text.equals(bar.getMenu(i).getText()))
                return bar.getMenu(i);
        throw new AssertionError("no menu " + text);
    }

    private static List<String> texts(Component[] items) {
        List<String> texts = new ArrayList<>();
        for (Component c : items)
            if (c instanceof JMenuItem)
                texts.add(((JMenuItem) c).getText());
        return texts;
    }
}
