/* Stand-in for the host's Context: the selection, the event and the properties an action or menu works on. */
package oracle.ide;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Context {
    private Element[] m_selection = new Element[0];
    private EventObject m_event;
    private final Map<String, Object> m_properties = new HashMap<>();
    private Project m_project;
    private Workspace m_workspace;

    public Context() {
    }

    public Context(Element[] selection) {
        setSelection(selection);
    }

    public Element[] getSelection() {
        return m_selection;
    }

    public void setSelection(Element[] selection) {
        m_selection = selection == null ? new Element[0] : selection;
    }

    public EventObject getEvent() {
        return m_event;
    }

    public void setEvent(EventObject event) {
        m_event = event;
    }

    public Object getProperty(String key) {
        return m_properties.get(key);
    }

    public void setProperty(String key, Object value) {
        m_properties.put(key, value);
    }

    public Project getProject() {
        return m_project;
    }

    public void setProject(Project project) {
        m_project = project;
    }

    public void setWorkspace(Workspace workspace) {
        m_workspace = workspace;
    }
}
