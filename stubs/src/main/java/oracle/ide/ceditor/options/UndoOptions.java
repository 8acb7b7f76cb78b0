/* Stand-in for the host's UndoOptions: the code editor's undo settings, one instance per Preferences. */
package oracle.ide.ceditor.options;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class UndoOptions {

    private static final Map<Preferences, UndoOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized UndoOptions getInstance(Preferences preferences) {
        return INSTANCES.computeIfAbsent(preferences, p -> new UndoOptions());
    }
}
