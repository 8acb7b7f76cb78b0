/* Stand-in for the host's ListStructure: an ordered list of strings or nested structures, inside a HashStructure. */
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListStructure {

    private final List<Object> m_items = new ArrayList<>();

    public static ListStructure newInstance() {
        return new ListStructure();
    }

    public boolean add(Object item) {
        synchronized (m_items) {
            return m_items.add(item);
        }
    }

    public boolean remove(Object item) {
        synchronized (m_items) {
            return m_items.remove(item);
        }
    }

    public boolean contains(Object item) {
        synchronized (m_items) {
            return m_items.contains(item);
        }
    }

    /** Iterates the live list; callers hold iteratorLock() while iterating. */
    public Iterator<Object> iterator() {
        return m_items.iterator();
    }

    public Object iteratorLock() {
        return m_items;
    }

    void write(Document doc, Element parent) {
        synchronized (m_items) {
            for (Object item : m_items) {
                Element child = HashStructure.writeValue(doc, item);
                if (child != null) {
                    parent.appendChild(child);
                }
            }
        }
    }

    static ListStructure read(Element parent) {
        ListStructure list = new ListStructure();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node instanceof Element) {
                list.m_items.add(HashStructure.readValue((Element) node));
            }
        }
        return list;
    }
}
