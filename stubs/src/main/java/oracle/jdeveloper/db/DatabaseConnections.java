/* Stand-in for the host's DatabaseConnections: one named store of connections (name -> Properties), kept in a small XML file. */
package oracle.jdeveloper.db;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.jdeveloper.db.adapter.OracleConnectionCreator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * File format:
 * <pre>
 * &lt;connections&gt;
 *   &lt;connection name="scott"&gt;&lt;property name="user"&gt;scott&lt;/property&gt;...&lt;/connection&gt;
 * &lt;/connections&gt;
 * </pre>
 * Listeners get PropertyChangeEvents named "added" or "updated" with the old and new names.
 */
public class DatabaseConnections {
    private static final Logger LOGGER = Logger.getLogger(DatabaseConnections.class.getName());

    private final File m_file;
    private final Map<String, Properties> m_conns = new LinkedHashMap<>();
    private final List<PropertyChangeListener> m_listeners = new CopyOnWriteArrayList<>();

    DatabaseConnections(File file) {
        m_file = file;
    }

    /** The store kept in the given file (read now if it exists). */
    static DatabaseConnections open(File file) {
        DatabaseConnections store = new DatabaseConnections(file);
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                store.read(in);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Cannot read connection store " + file, e);
            }
        }
        return store;
    }

    /** A store read from the given URL; a file: URL that does not exist yet gives an empty store saved there on change. */
    public static DatabaseConnections getPrivateInstance(URL url) throws ConnectionException {
        try {
            File file = "file".equals(url.getProtocol()) ? new File(url.toURI()) : null;
            DatabaseConnections store = new DatabaseConnections(file);
            if (file == null || file.exists()) {
                try (InputStream in = url.openStream()) {
                    store.read(in);
                }
            }
            return store;
        } catch (URISyntaxException | java.io.IOException e) {
            throw new ConnectionException("Cannot read connections from " + url + ": " + e.getMessage(), e);
        }
    }

    public synchronized Collection<String> listConnections() {
        return new ArrayList<>(m_conns.keySet());
    }

    /** A copy of the connection's properties, or null if the store has no such connection. */
    public synchronized Properties getProperties(String name) throws ConnectionException {
        Properties props = m_conns.get(name);
        return props == null ? null : copy(props);
    }

    public void addConnection(String name, Properties props) throws ConnectionException {
        synchronized (this) {
            if (m_conns.containsKey(name)) {
                throw new ConnectionException("Connection " + name + " already exists");
            }
            m_conns.put(name, copy(props));
            save();
        }
        fire("added", null, name);
    }

    public void updateConnection(String oldName, String newName, Properties props) throws ConnectionException {
        synchronized (this) {
            if (!m_conns.containsKey(oldName)) {
                throw new ConnectionException("No connection named " + oldName);
            }
            if (!oldName.equals(newName) && m_conns.containsKey(newName)) {
                throw new ConnectionException("Connection " + newName + " already exists");
            }
            Map<String, Properties> updated = new LinkedHashMap<>();
            for (Map.Entry<String, Properties> e : m_conns.entrySet()) {
                if (e.getKey().equals(oldName)) {
                    updated.put(newName, copy(props));
                } else {
                    updated.put(e.getKey(), e.getValue());
                }
            }
            m_conns.clear();
            m_conns.putAll(updated);
            save();
        }
        fire("updated", oldName, newName);
    }

    /** Opens the connection through the creator registered with DatabaseProvider for its subtype. */
    public Connection getConnection(String name) throws ConnectionException {
        Properties props = getProperties(name);
        if (props == null) {
            throw new ConnectionException("No connection named " + name);
        }
        String subtype = props.getProperty("subtype", "oraJDBC");
        OracleConnectionCreator creator = DatabaseProvider.getConnectionCreator(subtype);
        if (creator == null) {
            if (!"oraJDBC".equals(subtype)) {
                throw new ConnectionException("No connection creator for " + subtype);
            }
            creator = new OracleConnectionCreator();
        }
        try {
            return creator.getConnection(props);
        } catch (SQLException e) {
            throw new ConnectionException(e.getLocalizedMessage(), e);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_listeners.add(listener);
    }

    private void fire(String what, String oldName, String newName) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, what, oldName, newName);
        for (PropertyChangeListener l : m_listeners) {
            l.propertyChange(event);
        }
    }

    private static Properties copy(Properties props) {
        Properties copy = new Properties();
        copy.putAll(props);
        return copy;
    }

    private void read(InputStream in) throws ConnectionException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = doc.getDocumentElement();
            if (!"connections".equals(root.getTagName())) {
                throw new ConnectionException("Not a connection store: <" + root.getTagName() + ">");
            }
            NodeList conns = root.getElementsByTagName("connection");
            for (int i = 0; i < conns.getLength(); i++) {
                Element conn = (Element) conns.item(i);
                Properties props = new Properties();
                NodeList entries = conn.getElementsByTagName("property");
                for (int j = 0; j < entries.getLength(); j++) {
                    Element entry = (Element) entries.item(j);
                    props.setProperty(entry.getAttribute("name"), entry.getTextContent());
                }
                m_conns.put(conn.getAttribute("name"), props);
            }
        } catch (ConnectionException e) {
            throw e;
        } catch (Exception e) {
            throw new ConnectionException("Cannot read connection store: " + e.getMessage(), e);
        }
    }

    private void save() throws ConnectionException {
        if (m_file == null) {
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("connections");
            doc.appendChild(root);
            for (Map.Entry<String, Properties> e : m_conns.entrySet()) {
                Element conn = doc.createElement("connection");
                conn.setAttribute("name", e.getKey());
                for (String key : e.getValue().stringPropertyNames()) {
                    Element entry = doc.createElement("property");
                    entry.setAttribute("name", key);
                    entry.setTextContent(e.getValue().getProperty(key));
                    conn.appendChild(entry);
                }
                root.appendChild(conn);
            }
            File dir = m_file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            try (OutputStream out = Files.newOutputStream(m_file.toPath())) {
                t.transform(new DOMSource(doc), new StreamResult(out));
            }
        } catch (Exception e) {
            throw new ConnectionException("Cannot write connection store " + m_file + ": " + e.getMessage(), e);
        }
    }
}
