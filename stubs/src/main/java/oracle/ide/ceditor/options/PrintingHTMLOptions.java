/* Stand-in for the host's PrintingHTMLOptions: the code editor's HTML printing settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class PrintingHTMLOptions {

    private static final Map<Preferences, PrintingHTMLOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized PrintingHTMLOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new PrintingHTMLOptions());
    }
}
