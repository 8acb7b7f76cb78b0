/* Stand-in for the host's ConnectionInfoPanel: a dialog that asks for a connection's user name and password; Cancel throws ConnectionCanceledException. */
package oracle.dbtools.raptor.dialogs.conn;

import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dbtools.raptor.dialogs.CreateDialogArb;
import oracle.dbtools.raptor.utils.ConnectionCanceledException;

public final class ConnectionInfoPanel {
    private ConnectionInfoPanel() {
    }

    /** Puts the entered "user" and "password" into props; throws if canceled. */
    public static void promptForConnection(Properties props) throws ConnectionCanceledException {
        JTextField user = new JTextField(props.getProperty("user", ""), 20);
        JPasswordField password = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        panel.add(new JLabel(CreateDialogArb.getString("CONNECT_LABEL_USERNAME").replace("&", "")));
        panel.add(user);
        panel.add(new JLabel(CreateDialogArb.getString("CONNECT_LABEL_PASSWORD").replace("&", "")));
        panel.add(password);
        String title = CreateDialogArb.getString("CONNECT_INFO_TITLE");
        String name = props.getProperty("ConnectionName");
        int[] answer = new int[1];
        Runnable ask = () -> answer[0] = JOptionPane.showConfirmDialog(null, panel,
            name == null ? title : title + " - " + name, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (SwingUtilities.isEventDispatchThread()) {
            ask.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(ask);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ConnectionCanceledException();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        if (answer[0] != JOptionPane.OK_OPTION) {
            throw new ConnectionCanceledException();
        }
        props.setProperty("user", user.getText());
        props.setProperty("password", new String(password.getPassword()));
    }
}
