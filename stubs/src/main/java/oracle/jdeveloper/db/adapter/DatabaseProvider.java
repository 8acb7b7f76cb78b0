/* Stand-in for the host's DatabaseProvider: a connection described by its properties, plus the registry of connection creators per subtype and the driver class-loader factory. */
package oracle.jdeveloper.db.adapter;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseProvider {
    private static final Map<String, OracleConnectionCreator> s_creators = new ConcurrentHashMap<>();
    private static volatile DatabaseProviderClassLoaderFactory s_classLoaderFactory;

    private final Properties m_props = new Properties();

    public DatabaseProvider(Properties props) {
        m_props.putAll(props);
    }

    /** A copy of the connection's properties. */
    public Properties getProperties() {
        Properties copy = new Properties();
        copy.putAll(m_props);
        return copy;
    }

    public static void registerConnectionCreator(String subtype, OracleConnectionCreator creator) {
        s_creators.put(subtype, creator);
    }

    public static OracleConnectionCreator getConnectionCreator(String subtype) {
        return s_creators.get(subtype);
    }

    public static void setClassLoaderFactory(DatabaseProviderClassLoaderFactory factory) {
        s_classLoaderFactory = factory;
    }

    public static DatabaseProviderClassLoaderFactory getClassLoaderFactory() {
        return s_classLoaderFactory;
    }
}
