/* Stand-in for the host's Connections: opens, caches and closes the connections of the IdeConnections store, by qualified ("IdeConnections%23name") or plain name, and tells listeners of changes. */
package oracle.dbtools.raptor.utils;

import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.raptor.connections.ConnectionEvent;
import oracle.dbtools.raptor.connections.ConnectionListener;
import oracle.jdbc.OracleConnection;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.OracleConnectionCreator;

public final class Connections {
    private static final Logger LOGGER = Logger.getLogger(Connections.class.getName());
    private static final String STORE = "IdeConnections";
    private static final String SEP = "%23";
    private static final Connections INSTANCE = new Connections();

    private final Map<String, Connection> m_open = new HashMap<>();
    private final List<ConnectionListener> m_listeners = new CopyOnWriteArrayList<>();

    private Connections() {
        store(STORE).addPropertyChangeListener(this::storeChanged);
    }

    public static Connections getInstance() {
        return INSTANCE;
    }

    private static DatabaseConnections store(String name) {
        return DatabaseConnectionStores.getInstance().getStore(name);
    }

    /** "store%23name" for the store and connection name. */
    public static String getQualifiedConnectionName(String storeName, String connName) {
        return storeName + SEP + connName;
    }

    /** The store part of a qualified ("store%23name" or "store#name") name; IdeConnections for a plain name. */
    public static String getStoreName(String name) {
        return split(name)[0];
    }

    /** The connection name without its store. */
    public static String getConnectionName(String name) {
        return name == null ? null : split(name)[1];
    }

    private static String[] split(String name) {
        int i = name.indexOf(SEP);
        if (i >= 0) {
            return new String[] { name.substring(0, i), name.substring(i + SEP.length()) };
        }
        i = name.indexOf('#');
        if (i >= 0) {
            return new String[] { name.substring(0, i), name.substring(i + 1) };
        }
        return new String[] { STORE, name };
    }

    private static String qualify(String name) {
        String[] parts = split(name);
        return getQualifiedConnectionName(parts[0], parts[1]);
    }

    /** The qualified names of the IdeConnections connections. */
    public String[] getConnNames() {
        return store(STORE).listConnections().stream()
            .map(n -> getQualifiedConnectionName(STORE, n)).toArray(String[]::new);
    }

    /** The qualified name under which the given connection was opened, or null. */
    public synchronized String getConnectionName(Connection conn) {
        for (Map.Entry<String, Connection> e : m_open.entrySet()) {
            if (e.getValue() == conn) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The open connection of the name, opening it through its store first if needed. */
    public Connection getConnection(String name) throws ConnectionException {
        String key = qualify(name);
        synchronized (this) {
            Connection conn = m_open.get(key);
            if (conn != null && !isClosed(conn)) {
                return conn;
            }
        }
        String[] parts = split(key);
        Connection conn = store(parts[0]).getConnection(parts[1]);
        synchronized (this) {
            m_open.put(key, conn);
        }
        fire(ConnectionListener::connectionOpened, key, key);
        return conn;
    }

    public synchronized boolean isConnectionOpen(String name) {
        Connection conn = m_open.get(qualify(name));
        return conn != null && !isClosed(conn);
    }

    /** Closes the connection if open (a forced close ignores errors); false if it could not be closed. */
    public boolean closeConnection(String name, boolean force) {
        String key = qualify(name);
        Connection conn;
        synchronized (this) {
            conn = m_open.get(key);
        }
        if (conn == null) {
            return true;
        }
        try {
            conn.close();
        } catch (SQLException e) {
            LOGGER.log(Level.WARNING, "Closing " + key, e);
            if (!force) {
                return false;
            }
        }
        synchronized (this) {
            m_open.remove(key);
        }
        fire(ConnectionListener::connectionClosed, key, key);
        return true;
    }

    public boolean isOracle(Connection conn) {
        return conn instanceof OracleConnection;
    }

    /** A copy of the connection's stored properties, or null if there is no such connection. */
    public Properties getConnectionInfo(String name) {
        String[] parts = split(name);
        try {
            return store(parts[0]).getProperties(parts[1]);
        } catch (ConnectionException e) {
            LOGGER.log(Level.WARNING, e.getLocalizedMessage(), e);
            return null;
        }
    }

    /** Fills in the customUrl from the other connection properties when it is missing. */
    public static void populateConnectionInfo(Properties props) {
        String customUrl = props.getProperty("customUrl");
        if (customUrl == null || customUrl.isEmpty()) {
            try {
                props.setProperty("customUrl", new OracleConnectionCreator().getConnectionURL(props));
            } catch (SQLException e) {
                LOGGER.log(Level.FINE, e.getLocalizedMessage(), e);
            }
        }
    }

    /** Whether the thick (OCI) Oracle driver can be loaded; the stand-in driver serves both kinds. */
    public static boolean isOCIDriverAvailable() {
        try {
            Class.forName("oracle.jdbc.OracleDriver");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        m_listeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        m_listeners.remove(listener);
    }

    private void storeChanged(PropertyChangeEvent e) {
        String oldName = e.getOldValue() == null ? null : getQualifiedConnectionName(STORE, (String) e.getOldValue());
        String newName = e.getNewValue() == null ? null : getQualifiedConnectionName(STORE, (String) e.getNewValue());
        switch (e.getPropertyName()) {
            case "added":
                fire(ConnectionListener::connectionAdded, newName, newName);
                break;
            case "removed":
                closeConnection(oldName, true);
                fire(ConnectionListener::connectionRemoved, oldName, oldName);
                break;
            case "updated":
                if (oldName.equals(newName)) {
                    fire(ConnectionListener::connectionModified, newName, oldName);
                } else {
                    synchronized (this) {
                        Connection conn = m_open.remove(oldName);
                        if (conn != null) {
                            m_open.put(newName, conn);
                        }
                    }
                    fire(ConnectionListener::connectionRenamed, newName, oldName);
                }
                break;
            default:
                break;
        }
    }

    private interface Call {
        void call(ConnectionListener l, ConnectionEvent e);
    }

    private void fire(Call call, String name, String oldName) {
        ConnectionEvent event = new ConnectionEvent(this, name, oldName);
        for (ConnectionListener l : m_listeners) {
            call.call(l, event);
        }
    }

    private static boolean isClosed(Connection conn) {
        try {
            return conn.isClosed();
        } catch (SQLException e) {
            return true;
        }
    }
}
