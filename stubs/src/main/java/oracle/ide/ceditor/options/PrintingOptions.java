/* Stand-in for the host's PrintingOptions: the code editor's printing settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class PrintingOptions {

    private static final Map<Preferences, PrintingOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized PrintingOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new PrintingOptions());
    }
}
