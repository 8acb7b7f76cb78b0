/* Stand-in for the host's DockableWindow: a dockable with an id, a GUI, titles and an optional tool bar. */
package oracle.ide.docking;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.controls.Toolbar;

public abstract class DockableWindow implements Dockable {

    private final String m_id;

    protected DockableWindow(String id) {
        m_id = id;
    }

    @Override
    public abstract Component getGUI();

    @Override
    public String getTitleName() {
        return m_id;
    }

    @Override
    public String getTabName() {
        return getTitleName();
    }

    @Override
    public Icon getTabIcon() {
        return null;
    }

    public Toolbar getToolbar() {
        return null;
    }
}
