/* Stand-in for the host's DatabaseConnection: the navigator element of one named connection in a store; its state and JDBC connection come from Connections. */
package oracle.dbtools.raptor.navigator;

import java.sql.Connection;

import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

public class DatabaseConnection extends AbstractConnectionNode implements Subject {
    private final String m_storeId;
    private String m_name;
    private final IdeSubject m_subject = new IdeSubject();

    DatabaseConnection(String storeId, String name) {
        m_storeId = storeId;
        m_name = name;
    }

    public String getConnectionName() {
        return m_name;
    }

    void setConnectionName(String name) {
        m_name = name;
    }

    /** Store id and name joined by "%23" (an escaped '#'), e.g. "IdeConnections%23scott". */
    public String getQualifiedConnectionName() {
        return Connections.getQualifiedConnectionName(m_storeId, m_name);
    }

    public boolean isConnectionOpen() {
        return Connections.getInstance().isConnectionOpen(getQualifiedConnectionName());
    }

    public Connection getConnection() {
        try {
            return Connections.getInstance().getConnection(getQualifiedConnectionName());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getShortLabel() {
        return m_name;
    }

    public String toString() {
        return m_name;
    }

    public void attach(Observer observer) {
        m_subject.attach(observer);
    }

    public void detach(Observer observer) {
        m_subject.detach(observer);
    }

    public void notifyObservers(Object source, UpdateMessage change) {
        m_subject.notifyObservers(source, change);
    }
}
