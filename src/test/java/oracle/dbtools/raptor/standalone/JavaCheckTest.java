/*
 * Sets java.version to an old Java 6 release before the host starts, and checks that the version
 * error dialog appears while the main window shows. The message must be formatted with the running
 * version and the two versions the rule names. The real java.version is restored in a finally
 * block, so later tests see the true value even if startup fails.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.Ide;

import org.junit.jupiter.api.Test;

/** With an unsupported Java 6 release the critical message shows once the main window opens. */
class JavaCheckTest {

    @Test
    void unsupportedJavaShowsCriticalMessageWhenTheWindowOpens() throws Exception {
        String real = System.getProperty("java.version");
        JDialog d;
        // Must be set before start, since the version check runs during startup.
        System.setProperty("java.version", "1.6.0_02");
        try {
            TestHost.start();
            // The dialog is looked up by its localized title, so the test follows the resource
            // text.
            d = TestHost.dialog(ExtrasArb.getString(ExtrasArb.JDK_VERSION_ERROR_TITLE));
        } finally {
            System.setProperty("java.version", real);
        }
        // The dialog appears with the main window showing, not in place of it.
        assertTrue(onEdt(() -> Ide.getMainWindow().isShowing()));
        JOptionPane pane = onEdt(() -> TestHost.find(d, JOptionPane.class, p -> true));
        // The message carries the running version and then "1.6.0_04" and "1.5.0", in that order.
        assertEquals(ExtrasArb.format(ExtrasArb.JDK_VERSION_ERROR, "1.6.0_02", "1.6.0_04", "1.5.0"), pane.getMessage());
        TestHost.press(d, "OK");
        assertTrue(TestHost.noDialog(ExtrasArb.getString(ExtrasArb.JDK_VERSION_ERROR_TITLE)));
    }
}
