/* Stand-in for the host's ExceptionHandler: shows a database error in a message dialog and logs it. */
package oracle.dbtools.raptor.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;

public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handleException(Throwable t, String connectionName) {
        String title = connectionName == null ? "Error" : "Error: " + connectionName;
        Logger.getLogger(ExceptionHandler.class.getName()).log(Level.WARNING, title, t);
        String message = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
        SwingUtilities.invokeLater(() ->
            JOptionPane.showMessageDialog(Ide.getMainWindow(), message, title, JOptionPane.ERROR_MESSAGE));
    }
}
