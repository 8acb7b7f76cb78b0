/* Stand-in for the host's EditorOptionsPanel: the code editor preferences page; keeps the options applied to the editor. */
package oracle.dbtools.raptor.config;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.ceditor.options.EditorOptions;

public class EditorOptionsPanel extends JPanel {
    private static EditorOptions s_applied;

    public EditorOptionsPanel() {
        super(new BorderLayout());
        add(new JLabel("Code editor options"), BorderLayout.NORTH);
    }

    public static void applyOptions(EditorOptions options) {
        s_applied = options;
    }
}
