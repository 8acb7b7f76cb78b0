/* Stand-in for the host's DisplayOptions: the code editor's display settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class DisplayOptions {

    private static final Map<Preferences, DisplayOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized DisplayOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new DisplayOptions());
    }
}
