/* Stand-in for the host's DockingParam: where a dockable is docked. */
package oracle.ide.docking;

public class DockingParam {

    private int m_position;

    public void setPosition(int position) {
        m_position = position;
    }
}
