/* Stand-in for the host's PrintingHTMLOptionsPanel: the preference page for the editor's PrintingHTMLOptions; applyOptions keeps the options applied. */
package oracle.ide.ceditor.options;

import javax.swing.JPanel;

public class PrintingHTMLOptionsPanel extends JPanel {

    private static PrintingHTMLOptions s_applied;

    public static synchronized void applyOptions(PrintingHTMLOptions options) {
        s_applied = options;
    }
}
