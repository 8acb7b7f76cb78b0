/* Stand-in for the host's Databases: the root element of one connection store, listing the store's connections from Connections and following its add, remove and rename events. */
package oracle.dbtools.raptor.navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.dbtools.raptor.connections.ConnectionEvent;
import oracle.dbtools.raptor.connections.ConnectionListener;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

public class Databases extends DefaultFolder implements Subject {
    public static final String DEFAULT_STORE = "IdeConnections";

    private static final Map<String, Databases> s_stores = new HashMap<>();

    private final String m_storeId;
    private final Map<String, DatabaseConnection> m_conns = new HashMap<>();
    private final IdeSubject m_subject = new IdeSubject();

    private Databases(String storeId) {
        m_storeId = storeId;
        Connections.getInstance().addConnectionListener(new ConnectionListener() {
            public void connectionAdded(ConnectionEvent e) {
                added(e.getConnectionName());
            }

            public void connectionClosed(ConnectionEvent e) {
                reload(e.getConnectionName());
            }

            public void connectionModified(ConnectionEvent e) {
                renamed(e.getOldName(), e.getConnectionName());
            }

            public void connectionOpened(ConnectionEvent e) {
                reload(e.getConnectionName());
            }

            public void connectionRemoved(ConnectionEvent e) {
                removed(e.getConnectionName());
            }

            public void connectionRenamed(ConnectionEvent e) {
                renamed(e.getOldName(), e.getConnectionName());
            }
        });
    }

    /** The root element of the store, created on first use. */
    public static synchronized Databases getInstance(String storeId) {
        return s_stores.computeIfAbsent(storeId, Databases::new);
    }

    /** {store, name} of a qualified ("store%23name" or "store#name") or plain name; plain names belong to the default store. */
    private static String[] split(String name) {
        return new String[] { Connections.getStoreName(name), Connections.getConnectionName(name) };
    }

    /** The element of a connection, by qualified or plain name; made when asked to create, else null if not known yet. */
    public static DatabaseConnection getConnectionNode(String name, boolean create) {
        String[] parts = split(name);
        return getInstance(parts[0]).node(parts[1], create);
    }

    private synchronized DatabaseConnection node(String name, boolean create) {
        DatabaseConnection conn = m_conns.get(name);
        if (conn == null && create) {
            conn = new DatabaseConnection(m_storeId, name);
            m_conns.put(name, conn);
        }
        return conn;
    }

    public String getStoreId() {
        return m_storeId;
    }

    public Iterator<Element> getChildren() {
        List<Element> children = new ArrayList<>();
        for (String qualified : Connections.getInstance().getConnNames()) {
            String[] parts = split(qualified);
            if (m_storeId.equals(parts[0])) {
                children.add(node(parts[1], true));
            }
        }
        return children.iterator();
    }

    private void added(String qualified) {
        String[] parts = split(qualified);
        if (m_storeId.equals(parts[0])) {
            UpdateMessage.fireChildAdded(this, node(parts[1], true));
        }
    }

    /** A connection opened or closed shows or drops its object folders (ObjectFolder.Filter). */
    private void reload(String qualified) {
        String[] parts = split(qualified);
        DatabaseConnection conn = m_storeId.equals(parts[0]) ? node(parts[1], false) : null;
        if (conn != null) {
            SwingUtilities.invokeLater(() -> UpdateMessage.fireStructureChanged(conn));
        }
    }

    private void removed(String qualified) {
        String[] parts = split(qualified);
        DatabaseConnection conn;
        synchronized (this) {
            conn = m_storeId.equals(parts[0]) ? m_conns.remove(parts[1]) : null;
        }
        if (conn != null) {
            UpdateMessage.fireChildRemoved(this, conn);
        }
    }

    private void renamed(String oldQualified, String newQualified) {
        if (oldQualified == null || newQualified == null) {
            return;
        }
        String[] oldParts = split(oldQualified);
        String[] newParts = split(newQualified);
        if (!m_storeId.equals(oldParts[0]) || oldParts[1].equals(newParts[1])) {
            return;
        }
        DatabaseConnection conn;
        synchronized (this) {
            conn = m_conns.remove(oldParts[1]);
            if (conn != null) {
                conn.setConnectionName(newParts[1]);
                m_conns.put(newParts[1], conn);
            }
        }
        if (conn != null) {
            UpdateMessage.fireObjectRenamed(conn);
        }
    }

    public String getShortLabel() {
        return "Connections";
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
