/* Stand-in for the host's ConnectionEvent: tells which connection (qualified name) was added, opened, closed, modified, renamed or removed. */
package oracle.dbtools.raptor.connections;

import java.util.EventObject;

public class ConnectionEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    private final String m_connectionName;
    private final String m_oldName;

    public ConnectionEvent(Object source, String connectionName, String oldName) {
        super(source);
        m_connectionName = connectionName;
        m_oldName = oldName;
    }

    public String getConnectionName() {
        return m_connectionName;
    }

    /** The name before a rename or modification; the same as getConnectionName otherwise. */
    public String getOldName() {
        return m_oldName;
    }
}
