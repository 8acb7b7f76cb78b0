/* Stand-in for the host's ContextMenu: a popup that its listeners fill each time it shows; items run IdeActions. */
package oracle.ide.controller;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.MenuItem;

public class ContextMenu {
    private static final Map<String, ContextMenu> s_menus = new HashMap<>();
    private static final String WEIGHT = "ContextMenu.weight";

    private final List<ContextMenuListener> m_listeners = new ArrayList<>();
    private final List<JMenuItem> m_items = new ArrayList<>();
    private final List<MenuFilter> m_filters = new ArrayList<>();
    private final JPopupMenu m_popup = new JPopupMenu();
    private Context m_context;

    /** The host's shared context menu of a view: "navigator", "editor" or "log". */
    public static synchronized ContextMenu forView(String view) {
        return s_menus.computeIfAbsent(view, v -> new ContextMenu());
    }

    public void addContextMenuListener(ContextMenuListener listener) {
        m_listeners.add(listener);
    }

    public Context getContext() {
        return m_context;
    }

    public JPopupMenu getGUI() {
        return m_popup;
    }

    public JMenuItem createMenuItem(IdeAction action) {
        return new MenuItem(action);
    }

    public JMenuItem createMenuItem(IdeAction action, float weight) {
        JMenuItem item = createMenuItem(action);
        item.putClientProperty(WEIGHT, weight);
        return item;
    }

    public JMenu createSubMenu(String label, Integer mnemonic) {
        JMenu menu = new JMenu(label);
        if (mnemonic != null)
            menu.setMnemonic(mnemonic);
        return menu;
    }

    public void add(JMenuItem item) {
        m_items.add(item);
    }

    public void add(JMenuItem item, float weight) {
        item.putClientProperty(WEIGHT, weight);
        add(item);
    }

    public void addMenuFilter(MenuFilter filter) {
        m_filters.add(filter);
    }

    /** Asks every listener to fill the menu for the context, then pops up what they added. */
    public void show(Context context) {
        m_context = context;
        IdeAction.setCurrentContext(context);
        m_items.clear();
        m_filters.clear();
        m_popup.removeAll();
        for (ContextMenuListener l : new ArrayList<>(m_listeners))
            l.menuWillShow(this);
        m_items.sort((a, b) -> Float.compare(weightOf(a), weightOf(b)));
        for (JMenuItem item : m_items) {
            if (!accepted(item))
                continue;
            if (item.getAction() instanceof IdeAction && !(item.getAction() instanceof oracle.ide.controls.ToggleAction))
                ((IdeAction) item.getAction()).updateAction(context);
            m_popup.add(item);
        }
        if (m_popup.getComponentCount() == 0)
            return;
        if (context.getEvent() instanceof MouseEvent) {
            MouseEvent e = (MouseEvent) context.getEvent();
            m_popup.show(e.getComponent(), e.getX(), e.getY());
        } else {
            Component parent = Ide.getMainWindow();
            m_popup.show(parent, parent.getWidth() / 2, parent.getHeight() / 2);
        }
    }

    private boolean accepted(JMenuItem item) {
        for (MenuFilter f : m_filters)
            if (!f.accept(item))
                return false;
        return true;
    }

    private static float weightOf(JMenuItem item) {
        Object w = item.getClientProperty(WEIGHT);
        return w instanceof Float ? (Float) w : 0f;
    }
}
