package oracle.dbtools.raptor.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.dbtools.raptor.TestHost;

import org.junit.jupiter.api.Test;

/**
 * The Java version rule: each version starts a host of its own (its own class loader), as java.version
 * is read when the addin initializes.
 */
class JavaVersionRuleTest {

    @Test
    void onlyJava6ReleasesBefore_1_6_0_04AreRefused() throws Exception {
        System.setProperty("ide.system.dir", Files.createTempDirectory("host") + "/system");
        String[][] cases = { { "1.5.0_22", "supported" }, { "1.6.0", "refused" }, { "1.6.0_04", "supported" },
                             { "1.6.0_03-ea", "refused" }, { "1.6.0_10-ea", "supported" } };
        String title = ExtrasArb.getString(ExtrasArb.JDK_VERSION_ERROR_TITLE);
        String real = System.getProperty("java.version");
        for (String[] c : cases) {
            System.setProperty("java.version", c[0]);
            try {
                startHost();
                SwingUtilities.invokeAndWait(() -> { }); // the window has opened
            } finally {
                System.setProperty("java.version", real);
            }
            boolean refused = !TestHost.noDialog(title);
            assertEquals(c[1], refused ? "refused" : "supported", c[0]);
            if (refused) {
                JDialog d = TestHost.dialog(title);
                TestHost.press(d, "OK");
                TestHost.noDialog(title);
            }
        }
    }

    /** A new host: the stand-in host and the plugin loaded anew, so the addins initialize again. */
    private static void startHost() throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            urls.add(new File(entry).toURI().toURL());
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        loader.loadClass("oracle.ide.Launcher").getMethod("start", String[].class).invoke(null, (Object) new String[0]);
    }
}
