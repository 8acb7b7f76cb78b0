/* Stand-in for the host's Toolbar: a plain tool bar. */
package oracle.ide.controls;

import javax.swing.JToolBar;

public class Toolbar extends JToolBar {
    public Toolbar() {
        setFloatable(false);
    }
}
