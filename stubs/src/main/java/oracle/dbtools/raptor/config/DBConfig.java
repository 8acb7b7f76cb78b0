/* Stand-in for the host's DBConfig: the database settings of the run, set on the Database page of Tools > Preferences. */
package oracle.dbtools.raptor.config;

import java.awt.GridLayout;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.panels.Navigable;

public class DBConfig {
    private static final DBConfig INSTANCE = new DBConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static DBConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public static Navigable createNavigable() {
        return new Navigable("Database", Page.class);
    }

    /** The Database page: the thick (OCI) driver and the Kerberos files; a change applies at once. */
    public static final class Page extends JPanel {
        public Page() {
            super(new GridLayout(0, 2, 8, 4));
            JCheckBox thick = new JCheckBox("Use OCI/Thick driver", INSTANCE.getBoolean("USE_THICK_DRIVER"));
            thick.addActionListener(e -> INSTANCE.putString("USE_THICK_DRIVER", String.valueOf(thick.isSelected())));
            add(thick);
            add(new JLabel());
            field("Kerberos Config File:", "KERBEROS_CONFIG");
            field("Kerberos Ticket Cache:", "KERBEROS_CACHE");
        }

        private void field(String label, String key) {
            JTextField text = new JTextField(INSTANCE.getString(key), 30);
            text.addCaretListener(e -> INSTANCE.putString(key, text.getText()));
            add(new JLabel(label));
            add(text);
        }
    }
}
