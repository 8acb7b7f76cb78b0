/* Stand-in for the host's Menubar: the main window's menu bar; a menu updates its actions before it shows. */
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.controls.MenuItem;

public class Menubar {
    private final JMenuBar m_bar = new JMenuBar();

    public Container getGUI(boolean create) {
        return m_bar;
    }

    /** Adds a top-level menu; MenuManager finds it by id. */
    public JMenu addMenu(String id, String label) {
        JMenu menu = new JMenu(label);
        watch(menu);
        m_bar.add(menu);
        MenuManager.registerJMenu(id, menu);
        return menu;
    }

    /** Updates the actions of a menu's items each time it opens. */
    public static void watch(JMenu menu) {
        menu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                for (Component c : menu.getMenuComponents()) {
                    if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof IdeAction)
                        ((IdeAction) ((JMenuItem) c).getAction()).updateAction(IdeAction.getCurrentContext());
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    public Component getChildById(JMenu menu, int cmdId) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem) {
                Action a = ((JMenuItem) c).getAction();
                if (a instanceof IdeAction && ((IdeAction) a).getCommandId() == cmdId)
                    return c;
            }
        }
        return null;
    }

    public JMenuItem createMenuItem(IdeAction action, float weight) {
        MenuItem item = new MenuItem(action);
        item.putClientProperty("weight", weight);
        return item;
    }

    /**
     * Appends the item at the end of the menu and ignores the weight that createMenuItem stored,
     * so items stay in the order they are added. The host's Menubar instead places items by their
     * weight.
     */
    public void add(JMenuItem item, JMenu menu) {
        menu.add(item);
    }
}
