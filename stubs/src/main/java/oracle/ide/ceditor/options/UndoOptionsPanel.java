/* Stand-in for the host's UndoOptionsPanel: the preference page for the editor's UndoOptions; applyOptions keeps the options applied. */
package oracle.ide.ceditor.options;

import javax.swing.JPanel;

public class UndoOptionsPanel extends JPanel {

    private static UndoOptions s_applied;

    public static synchronized void applyOptions(UndoOptions options) {
        s_applied = options;
    }
}
