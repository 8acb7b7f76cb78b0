/* Stand-in for the host's MenuItem: a menu item that runs an IdeAction. */
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class MenuItem extends JMenuItem {
    public MenuItem(Action action) {
        super(action);
    }
}
