/* Stand-in for the host's HashStructure: a map of names to strings, nested HashStructures and ListStructures, saved as XML. */
package oracle.javatools.data;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HashStructure {

    private final Map<String, Object> m_values = new LinkedHashMap<>();

    public static HashStructure newInstance() {
        return new HashStructure();
    }

    public synchronized Set<String> keySet() {
        return new LinkedHashSet<>(m_values.keySet());
    }

    public synchronized Object remove(String key) {
        return m_values.remove(key);
    }

    public synchronized HashStructure getHashStructure(String key) {
        Object value = m_values.get(key);
        return value instanceof HashStructure ? (HashStructure) value : null;
    }

    public synchronized HashStructure getOrCreateHashStructure(String key) {
        HashStructure hash = getHashStructure(key);
        if (hash == null) {
            hash = new HashStructure();
            m_values.put(key, hash);
        }
        return hash;
    }

    public synchronized ListStructure getListStructure(String key) {
        Object value = m_values.get(key);
        return value instanceof ListStructure ? (ListStructure) value : null;
    }

    public synchronized void putListStructure(String key, ListStructure list) {
        m_values.put(key, list);
    }

    /** Writes this structure's entries as children of the given XML element. */
    public synchronized void write(Document doc, Element parent) {
        for (Map.Entry<String, Object> e : m_values.entrySet()) {
            Element child = writeValue(doc, e.getValue());
            if (child != null) {
                child.setAttribute("key", e.getKey());
                parent.appendChild(child);
            }
        }
    }

    /** Reads a structure from the children of an XML element written by write. */
    public static HashStructure read(Element parent) {
        HashStructure hash = new HashStructure();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node instanceof Element) {
                Element child = (Element) node;
                hash.m_values.put(child.getAttribute("key"), readValue(child));
            }
        }
        return hash;
    }

    static Element writeValue(Document doc, Object value) {
        Element element;
        if (value instanceof HashStructure) {
            element = doc.createElement("hash");
            ((HashStructure) value).write(doc, element);
        } else if (value instanceof ListStructure) {
            element = doc.createElement("list");
            ((ListStructure) value).write(doc, element);
        } else if (value != null) {
            element = doc.createElement("string");
            element.setTextContent(value.toString());
        } else {
            element = null;
        }
        return element;
    }

    static Object readValue(Element element) {
        switch (element.getTagName()) {
            case "hash":
                return read(element);
            case "list":
                return ListStructure.read(element);
            default:
                return element.getTextContent();
        }
    }
}
