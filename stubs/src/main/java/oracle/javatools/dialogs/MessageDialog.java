/* Stand-in for the host's MessageDialog: information, error and critical messages in option panes. */
package oracle.javatools.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class MessageDialog {

    private MessageDialog() {
    }

    public static void information(Component parent, String message, String title, String helpTopic) {
        JOptionPane.showMessageDialog(parent, message, title != null ? title : "Information",
                JOptionPane.INFORMATION_MESSAGE);
    }

    public static void error(Component parent, String message, String title, String helpTopic) {
        JOptionPane.showMessageDialog(parent, message, title != null ? title : "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void critical(Component parent, String message, String title, String helpTopic) {
        JOptionPane.showMessageDialog(parent, message, title != null ? title : "Error", JOptionPane.ERROR_MESSAGE);
    }
}
