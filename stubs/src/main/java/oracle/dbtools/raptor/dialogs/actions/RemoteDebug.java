/* Stand-in for the host's RemoteDebug: keeps each project's remote-debugging settings (the connection to debug on). */
package oracle.dbtools.raptor.dialogs.actions;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public final class RemoteDebug {
    private static final Map<Project, Configuration> s_configs = new WeakHashMap<>();

    private RemoteDebug() {
    }

    public static synchronized Configuration getRemoteDebugConfiguration(Project project) {
        return s_configs.computeIfAbsent(project, p -> new Configuration());
    }

    /** One project's remote-debugging settings. */
    public static final class Configuration {
        private String m_connectionName;

        public String getConnectionName() {
            return m_connectionName;
        }

        public void setConnectionName(String connectionName) {
            m_connectionName = connectionName;
        }
    }
}
