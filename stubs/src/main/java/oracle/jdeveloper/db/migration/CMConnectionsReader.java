/* Stand-in for the host's CMConnectionsReader: reads a connection-manager file, a properties file of "connection.<n>.<attribute>" entries, into one descriptor per connection. */
package oracle.jdeveloper.db.migration;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Example: connection.1.ConnectionName=scott, connection.1.HostName=localhost, connection.1.JdbcPort=1521,
 * connection.1.SID=XE, connection.1.Username=scott, connection.1.Password=tiger. Entries without a
 * ConnectionName are skipped; passwords are kept only when asked to.
 */
public class CMConnectionsReader {
    private static final String PREFIX = "connection.";

    private final String m_path;
    private final boolean m_includePasswords;

    public CMConnectionsReader(String path, boolean includePasswords) {
        m_path = path;
        m_includePasswords = includePasswords;
    }

    /** The descriptors read, in file order; empty if the file is not a connection-manager file. */
    public List<Properties> read() {
        Properties raw = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(m_path), StandardCharsets.UTF_8)) {
            raw.load(in);
        } catch (IOException | IllegalArgumentException e) {
            Logger.getLogger(CMConnectionsReader.class.getName()).log(Level.FINE, "Not a connection-manager file", e);
            return new ArrayList<>();
        }
        Map<Integer, Properties> byIndex = new TreeMap<>();
        for (String key : raw.stringPropertyNames()) {
            if (!key.startsWith(PREFIX)) {
                continue;
            }
            int dot = key.indexOf('.', PREFIX.length());
            if (dot < 0) {
                continue;
            }
            int index;
            try {
                index = Integer.parseInt(key.substring(PREFIX.length(), dot));
            } catch (NumberFormatException e) {
                continue;
            }
            String attr = key.substring(dot + 1);
            if (!m_includePasswords && attr.equals("Password")) {
                continue;
            }
            byIndex.computeIfAbsent(index, i -> new Properties()).setProperty(attr, raw.getProperty(key));
        }
        List<Properties> result = new ArrayList<>();
        for (Properties p : byIndex.values()) {
            if (p.getProperty("ConnectionName") != null) {
                result.add(p);
            }
        }
        return result;
    }
}
