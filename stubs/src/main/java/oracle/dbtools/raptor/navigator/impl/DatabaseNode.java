/* Stand-in for the host's DatabaseNode: a node for one database object, its properties read from its database URL. */
package oracle.dbtools.raptor.navigator.impl;

import java.net.URL;

import oracle.dbtools.raptor.navigator.model.DBObjectInstance;
import oracle.dbtools.raptor.navigator.net.DBURLFormatHelper;
import oracle.ide.model.Node;

public class DatabaseNode extends Node {
    private static final String[] URL_KEYS = { "ConnectionName", "SCHEMA", "TYPE", "INTERNAL_NAME" };

    private DBObjectInstance m_instance;

    public DatabaseNode() {
    }

    public Object getProperty(String key) {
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

    public void setNodeInstance(DBObjectInstance instance) {
        m_instance = instance;
    }
}
