/* Stand-in for the host's IdeUtil: the IDE's file encoding and window centring. */
package oracle.ide.util;

import java.awt.Component;
import java.awt.Window;
import java.nio.charset.Charset;

import oracle.ide.Ide;
import oracle.ide.config.EnvironOptions;

public final class IdeUtil {

    /** The encoding set in the environment options, else the platform default. */
    public static String getIdeEncoding() {
        EnvironOptions options = Ide.getEnvironOptions();
        String encoding = options != null ? options.getEncoding() : null;
        return encoding != null ? encoding : Charset.defaultCharset().name();
    }

    public static void centerWindow(Component parent, Window window) {
        window.setLocationRelativeTo(parent);
    }
}
