/*
 * Creates user scott in an H2 database in Oracle mode and stores a connection "scott" that is
 * never opened, then logs DriverManager traffic. It drives Reset Password... from the navigator
 * and first types a confirmation that differs from the new password, expecting an Error dialog
 * with the mismatch text. After correcting it, the test checks four things: the dialog closed, the
 * OCI URL was used, the store holds the new password, and H2 accepts it.
 */
package oracle.dbtools.raptor.standalone.actions;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.DriverManager;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.dialogs.CreateDialogArb;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

import org.junit.jupiter.api.Test;

/** Reset Password... on a closed connection refuses a mismatched confirmation, then resets through the OCI URL and stores it. */
class ResetPasswordTest {

    @Test
    void resetPasswordOfAClosedConnection() throws Exception {
        TestHost.start();
        // The database name XE matches the sid stored below; the stored properties hold no port,
        // yet the expected OCI URL carries 1521.
        String h2 = "jdbc:h2:" + System.getProperty("oracle.stub.db.dir") + "/XE;MODE=Oracle";
        // H2 creates the database on its first connection with these credentials, so scott/tiger
        // exist before the reset; closing at once leaves the stored connection closed.
        DriverManager.getConnection(h2, "scott", "tiger").close();
        Properties p = new Properties();
        p.putAll(Map.of("user", "scott", "password", "tiger", "hostname", "localhost", "sid", "XE"));
        DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");
        store.addConnection("scott", p);
        StringWriter log = new StringWriter();
        // The log writer is set only after setup, and with autoflush, so the URL check below sees
        // what the reset itself opened.
        DriverManager.setLogWriter(new PrintWriter(log, true));

        JMenuItem item = TestHost.navigatorItem(1, "Reset Password...");
        // The item must be enabled even though the connection was never opened.
        assertTrue(onEdt(item::isEnabled));
        TestHost.later(item::doClick);
        JDialog d = TestHost.dialog("Reset Password");
        type(d, "Current Password:", "tiger");
        type(d, "New Password:", "lion");
        // "lino" differs from "lion" on purpose to trigger the mismatch error.
        type(d, "Confirm Password:", "lino");
        TestHost.press(d, "OK");
        JDialog error = TestHost.dialog("Error");
        String mismatch = CreateDialogArb.getString("EXPIRE_PWD_ERROR_CONFIRM_PWD_MISMATCH");
        assertNotNull(onEdt(() -> TestHost.find(error, JLabel.class, l -> mismatch.equals(l.getText()))));
        TestHost.press(error, "OK");
        // The same Reset Password dialog is still open after the error; only the confirmation is
        // retyped, since the other fields keep their text.
        type(d, "Confirm Password:", "lion");
        TestHost.press(d, "OK");

        assertTrue(TestHost.noDialog("Reset Password"));
        // On failure the message prints the whole log.
        assertTrue(log.toString().contains("jdbc:oracle:oci8:@localhost:1521:XE"), log.toString());
        assertEquals("lion", store.getProperties("scott").getProperty("password"));
        // This connection succeeds only if the database password really changed to "lion";
        // otherwise it throws and fails the test.
        DriverManager.getConnection(h2, "scott", "lion").close();
    }

    private static void type(JDialog d, String label, String text) throws Exception {
        onEdt(() -> {
            ((JTextComponent) TestHost.find(d, JLabel.class, l -> label.equals(l.getText())).getLabelFor()).setText(text);
            return null;
        });
    }
}
