/* Stand-in for the host's DisplayOptionsPanel: the preference page for the editor's DisplayOptions; applyOptions keeps the options applied. */
package oracle.ide.ceditor.options;

import javax.swing.JPanel;

public class DisplayOptionsPanel extends JPanel {

    private static DisplayOptions s_applied;

    public static synchronized void applyOptions(DisplayOptions options) {
        s_applied = options;
    }
}
