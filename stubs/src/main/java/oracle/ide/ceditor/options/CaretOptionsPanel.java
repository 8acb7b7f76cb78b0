/* Stand-in for the host's CaretOptionsPanel: the preference page for the editor's CaretOptions; applyOptions keeps the options applied. */
package oracle.ide.ceditor.options;

import javax.swing.JPanel;

public class CaretOptionsPanel extends JPanel {

    private static CaretOptions s_applied;

    public static synchronized void applyOptions(CaretOptions options) {
        s_applied = options;
    }
}
