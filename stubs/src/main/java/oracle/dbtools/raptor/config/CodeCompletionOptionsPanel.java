/* Stand-in for the host's CodeCompletionOptionsPanel: the completion insight preferences page. */
package oracle.dbtools.raptor.config;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CodeCompletionOptionsPanel extends JPanel {
    public CodeCompletionOptionsPanel() {
        super(new BorderLayout());
        add(new JLabel("Completion insight"), BorderLayout.NORTH);
    }
}
