/* Stand-in for the host's DBObject: the navigator element an object action works on, and its connection's qualified name. */
package oracle.dbtools.raptor.utils;

import oracle.dbtools.raptor.navigator.AbstractConnectionNode;
import oracle.ide.model.Element;

public class DBObject {
    private final Element m_element;

    public DBObject(Element element) {
        m_element = element;
    }

    public Element getElement() {
        return m_element;
    }

    /** The qualified name of the connection the element stands for, or null. */
    public String getConnectionName() {
        return m_element instanceof AbstractConnectionNode
            ? ((AbstractConnectionNode) m_element).getQualifiedConnectionName() : null;
    }
}
