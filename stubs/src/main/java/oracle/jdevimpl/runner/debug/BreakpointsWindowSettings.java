/* Stand-in for the host's BreakpointsWindowSettings: the breakpoints window settings, one map per preferences store. */
package oracle.jdevimpl.runner.debug;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ide.config.Preferences;

public class BreakpointsWindowSettings {
    private static final String BREAKPOINT_SCOPE = "breakpointScope";
    private static final Map<Preferences, BreakpointsWindowSettings> INSTANCES = new WeakHashMap<>();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static synchronized BreakpointsWindowSettings getInstance(Preferences prefs) {
        return INSTANCES.computeIfAbsent(prefs, p -> new BreakpointsWindowSettings());
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public String getBreakpointScope() {
        return (String) values.get(BREAKPOINT_SCOPE);
    }

    public void setBreakpointScope(String scope) {
        values.put(BREAKPOINT_SCOPE, scope);
    }
}
