/* Stand-in for the host's PrintingOptionsPanel: the preference page for the editor's PrintingOptions; applyOptions keeps the options applied. */
package oracle.ide.ceditor.options;

import javax.swing.JPanel;

public class PrintingOptionsPanel extends JPanel {

    private static PrintingOptions s_applied;

    public static synchronized void applyOptions(PrintingOptions options) {
        s_applied = options;
    }
}
