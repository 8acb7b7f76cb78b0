/* Stand-in for the host's Navigable: a labelled preference page (its panel class) with child pages. */
package oracle.ide.panels;

import java.util.ArrayList;
import java.util.List;

public class Navigable {

    private final String m_label;
    private final Class<?> m_panelClass;
    private final List<Navigable> m_children = new ArrayList<>();

    public Navigable(String label, Class<?> panelClass) {
        m_label = label;
        m_panelClass = panelClass;
    }

    public void addChildNavigable(Navigable child) {
        m_children.add(child);
    }

    public String getLabel() {
        return m_label;
    }

    public Class<?> getPanelClass() {
        return m_panelClass;
    }

    public List<Navigable> getChildNavigables() {
        return new ArrayList<>(m_children);
    }

    @Override
    public String toString() {
        return m_label;
    }
}
