/* Stand-in for the host's Workspace: holds projects and the active one. */
package oracle.ide.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Workspace extends Node {
    private final List<Project> m_projects = new ArrayList<>();
    private Project m_active;

    public void add(Project project) {
        if (!m_projects.contains(project))
            m_projects.add(project);
    }

    public Project getActiveProject() {
        return m_active;
    }

    public void setActiveProject(Project project) {
        m_active = project;
    }

    /**
     * Empty here; the host's Workspace writes itself to its URL.
     */
    public void save() throws IOException {
    }
}
