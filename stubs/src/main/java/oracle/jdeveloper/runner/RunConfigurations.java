/* Stand-in for the host's RunConfigurations: each project's run configurations and its active one, kept in memory. */
package oracle.jdeveloper.runner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public class RunConfigurations {
    private static final String DEFAULT_NAME = "Default";
    private static final Map<Project, ProjectConfigs> CONFIGS = new WeakHashMap<>();

    private static final class ProjectConfigs {
        final Map<String, RunConfiguration> byName = new LinkedHashMap<>();
        RunConfiguration active;
    }

    private static ProjectConfigs of(Project project) {
        return CONFIGS.computeIfAbsent(project, p -> new ProjectConfigs());
    }

    public static synchronized String getActiveName(Project project) {
        RunConfiguration active = of(project).active;
        return active != null ? active.getName() : DEFAULT_NAME;
    }

    public static synchronized RunConfiguration getActiveRunConfiguration(Project project) {
        return of(project).active;
    }

    public static synchronized RunConfiguration getRunConfigurationByName(Project project, String name) {
        return of(project).byName.get(name);
    }

    public static synchronized void addRunConfiguration(Project project, RunConfiguration cfg) {
        of(project).byName.put(cfg.getName(), cfg);
    }

    public static synchronized void setActiveRunConfiguration(Project project, RunConfiguration cfg) {
        ProjectConfigs pc = of(project);
        pc.byName.putIfAbsent(cfg.getName(), cfg);
        pc.active = cfg;
    }
}
