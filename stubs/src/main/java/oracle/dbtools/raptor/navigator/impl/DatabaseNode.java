/* Stand-in for the host's DatabaseNode: a node for one database object, its properties set or else read from its database URL. */
package oracle.dbtools.raptor.navigator.impl;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.raptor.navigator.model.DBObjectInstance;
import oracle.dbtools.raptor.navigator.net.DBURLFormatHelper;
import oracle.ide.model.Node;

public class DatabaseNode extends Node {
    private static final String[] URL_KEYS = { "ConnectionName", "SCHEMA", "TYPE", "INTERNAL_NAME" };

    private final Map<String, Object> m_props = new HashMap<>();
    private DBObjectInstance m_instance;

    public DatabaseNode() {
    }

    public Object getProperty(String key) {
        if (m_props.containsKey(key)) {
            return m_props.get(key);
        }
        URL url = getURL();
        if (DBURLFormatHelper.isDBURL(url)) {
            String[] parts = DBURLFormatHelper.getParts(url);
            for (int i = 0; i < URL_KEYS.length && i < parts.length; i++) {
                if (URL_KEYS[i].equals(key)) {
                    return parts[i];
                }
            }
        }
        return null;
    }

    public void setProperty(String key, Object value) {
        m_props.put(key, value);
    }

    public String getObjectType() {
        return (String)getProperty("TYPE");
    }

    public String getObjectName() {
        return (String)getProperty("INTERNAL_NAME");
    }

    public String getConnectionName() {
        return (String)getProperty("ConnectionName");
    }

    public String getShortLabel() {
        String name = getObjectName();
        return name != null ? name : super.getShortLabel();
    }

    public DBObjectInstance getNodeInstance() {
        return m_instance;
    }

    public void setNodeInstance(DBObjectInstance instance) {
        m_instance = instance;
    }
}
