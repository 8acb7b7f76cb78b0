/* Stand-in for the host's SyntaxColorsOptionsPanel: the syntax colours preferences page. */
package oracle.dbtools.raptor.config;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SyntaxColorsOptionsPanel extends JPanel {
    public SyntaxColorsOptionsPanel() {
        super(new BorderLayout());
        add(new JLabel("Syntax colors"), BorderLayout.NORTH);
    }
}
