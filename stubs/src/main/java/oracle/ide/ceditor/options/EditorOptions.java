/* Stand-in for the host's EditorOptions: the code editor's general editor settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class EditorOptions {

    private static final Map<Preferences, EditorOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized EditorOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new EditorOptions());
    }
}
