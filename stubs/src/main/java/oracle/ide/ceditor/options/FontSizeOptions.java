/* Stand-in for the host's FontSizeOptions: the code editor's font settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class FontSizeOptions {

    private static final Map<Preferences, FontSizeOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized FontSizeOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new FontSizeOptions());
    }
}
