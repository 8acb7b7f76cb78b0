/* Stand-in for the host's DefaultTraversablePanel: a dialog page told when it is entered and left. */
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {

    public void onEntry(TraversableContext tctx) {
    }

    public void onExit(TraversableContext tctx) throws TraversalException {
    }
}
