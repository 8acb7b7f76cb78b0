/* Stand-in for the host's ObjectFactory: one per connection name, makes object instances of a given type. */
package oracle.dbtools.raptor.navigator;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.raptor.navigator.model.DBObjectInstance;

public class ObjectFactory {
    private static final Map<String, ObjectFactory> s_factories = new HashMap<>();

    private final String m_connName;

    private ObjectFactory(String connName) {
        m_connName = connName;
    }

    public static synchronized ObjectFactory getFactory(String connName, Connection conn) {
        return s_factories.computeIfAbsent(connName, ObjectFactory::new);
    }

    public DBObjectInstance createNodeInstance(String type) {
        DBObjectInstance instance = new DBObjectInstance();
        instance.setProperty("TYPE", type);
        instance.setProperty("ConnectionName", m_connName);
        return instance;
    }
}
