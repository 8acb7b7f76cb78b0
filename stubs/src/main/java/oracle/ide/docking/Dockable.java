/* Stand-in for the host's Dockable: a window the dock station can show. */
package oracle.ide.docking;

import java.awt.Component;

import javax.swing.Icon;

public interface Dockable {
    Component getGUI();

    String getTitleName();

    String getTabName();

    Icon getTabIcon();
}
