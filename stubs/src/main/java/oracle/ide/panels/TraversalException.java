/* Stand-in for the host's TraversalException: a page refusing to be left, with the message to show. */
package oracle.ide.panels;

import java.awt.Component;

import javax.swing.JOptionPane;

public class TraversalException extends Exception {

    public TraversalException(String message) {
        super(message);
    }

    public void showMessageDialog(Component parent) {
        JOptionPane.showMessageDialog(parent, getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
