/* Stand-in for the host's ConnectionEditorImpl: a plain New Connection dialog (name, user, password, host, port, SID) that adds the connection to the store on OK. */
package oracle.dbtools.raptor.explorer.jdev;

import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionEditor;
import oracle.jdeveloper.db.DatabaseConnections;

public class ConnectionEditorImpl implements DatabaseConnectionEditor.Launcher {
    public ConnectionEditorImpl() {
    }

    /** Shows the dialog until OK adds a connection (blank or taken names are refused with a message) or it is cancelled. */
    @Override
    public void createConnection(DatabaseConnections store) {
        JTextField name = new JTextField(20);
        JTextField user = new JTextField();
        JPasswordField password = new JPasswordField();
        JTextField host = new JTextField("localhost");
        JTextField port = new JTextField("1521");
        JTextField sid = new JTextField("xe");
        JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
        row(panel, "Connection Name:", name);
        row(panel, "Username:", user);
        row(panel, "Password:", password);
        row(panel, "Hostname:", host);
        row(panel, "Port:", port);
        row(panel, "SID:", sid);
        while (JOptionPane.showConfirmDialog(Ide.getMainWindow(), panel, "New Connection", JOptionPane.OK_CANCEL_OPTION,
                                             JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            String connName = name.getText().trim();
            if (connName.isEmpty()) {
                MessageDialog.error(Ide.getMainWindow(), "Enter a connection name.", null, null);
                continue;
            }
            Properties props = new Properties();
            props.setProperty("subtype", "oraJDBC");
            props.setProperty("RaptorConnectionType", "Oracle");
            props.setProperty("driver", "oracle.jdbc.OracleDriver");
            props.setProperty("oraDriverType", "thin");
            props.setProperty("user", user.getText().trim());
            props.setProperty("password", new String(password.getPassword()));
            props.setProperty("SavePassword", "true");
            props.setProperty("hostname", host.getText().trim());
            props.setProperty("port", port.getText().trim());
            props.setProperty("sid", sid.getText().trim());
            try {
                store.addConnection(connName, props);
                return;
            } catch (ConnectionException e) {
                MessageDialog.error(Ide.getMainWindow(), e.getMessage(), null, null);
            }
        }
    }

    private static void row(JPanel panel, String label, JTextField field) {
        JLabel l = new JLabel(label);
        l.setLabelFor(field);
        panel.add(l);
        panel.add(field);
    }
}
