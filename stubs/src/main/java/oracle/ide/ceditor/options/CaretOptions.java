/* Stand-in for the host's CaretOptions: the code editor's caret settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class CaretOptions {

    private static final Map<Preferences, CaretOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized CaretOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new CaretOptions());
    }
}
