/* Stand-in for the host's DockStation: keeps dockable factories and shows dockables as tabs in the main window's dock area. */
package oracle.ide.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.controls.Toolbar;
import oracle.ide.layout.ViewId;

public final class DockStation {

    private static final DockStation INSTANCE = new DockStation();

    private final Map<String, DockableFactory> m_factories = new HashMap<>();
    private final Map<Dockable, DockingParam> m_docked = new HashMap<>();
    private final Map<Dockable, Component> m_tabs = new HashMap<>();
    private final JTabbedPane m_tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
    private final JPanel m_area = new JPanel(new BorderLayout());

    private DockStation() {
        m_area.add(m_tabbedPane, BorderLayout.CENTER);
    }

    public static DockStation getDockStation() {
        return INSTANCE;
    }

    /** The dock area that the main window embeds. */
    public JComponent getGUI() {
        return m_area;
    }

    public synchronized void registerDockableFactory(String viewType, DockableFactory factory) {
        m_factories.put(viewType, factory);
    }

    /** The dockable that the factory registered for the id's type makes, or null. */
    public synchronized Dockable findDockable(ViewId id) {
        DockableFactory factory = m_factories.get(id.getType());
        return factory != null ? factory.getDockable(id) : null;
    }

    public synchronized void dock(Dockable dockable, DockingParam param) {
        // Only records the parameter. The dockable is neither placed nor shown until
        // setDockableVisible is called, whereas the host docks it into its layout as the parameter
        // describes.
        m_docked.put(dockable, param);
    }

    public void setDockableVisible(Dockable dockable, boolean visible) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> setDockableVisible(dockable, visible));
            return;
        }
        Component tab = m_tabs.get(dockable);
        if (visible) {
            if (tab == null) {
                JPanel panel = new JPanel(new BorderLayout());
                Toolbar toolbar = dockable instanceof DockableWindow ? ((DockableWindow) dockable).getToolbar() : null;
                if (toolbar != null) {
                    panel.add(toolbar, BorderLayout.NORTH);
                }
                panel.add(dockable.getGUI(), BorderLayout.CENTER);
                tab = panel;
                m_tabs.put(dockable, tab);
                m_tabbedPane.addTab(dockable.getTabName(), dockable.getTabIcon(), tab);
            }
            m_tabbedPane.setSelectedComponent(tab);
        } else if (tab != null) {
            m_tabbedPane.remove(tab);
            m_tabs.remove(dockable);
        }
        m_area.revalidate();
        m_area.repaint();
    }
}
