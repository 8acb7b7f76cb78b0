/* Stand-in for the host's DefaultFolder: an element that keeps a list of child elements. */
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultFolder implements Element {
    private final List<Element> m_children = new ArrayList<>();

    public DefaultFolder() {
    }

    public Object getData() {
        return this;
    }

    public String getShortLabel() {
        return "Folder";
    }

    public boolean add(Element child) {
        return m_children.add(child);
    }

    public boolean remove(Element child) {
        return m_children.remove(child);
    }

    public boolean containsChild(Element child) {
        return m_children.contains(child);
    }

    public int size() {
        return m_children.size();
    }

    public Iterator<Element> getChildren() {
        return new ArrayList<>(m_children).iterator();
    }

    public String toString() {
        return getShortLabel();
    }
}
