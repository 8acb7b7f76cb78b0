/* Stand-in for the host's FontSizeOptionsPanel: the preference page for the editor's FontSizeOptions; applyOptions keeps the options applied. */
package oracle.ide.ceditor.options;

import javax.swing.JPanel;

public class FontSizeOptionsPanel extends JPanel {

    private static FontSizeOptions s_applied;

    public static synchronized void applyOptions(FontSizeOptions options) {
        s_applied = options;
    }
}
