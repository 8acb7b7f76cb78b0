/* Stand-in for the host's CMHelper: turns a connection-manager descriptor into a DatabaseProvider with the store's property names. */
package oracle.jdevimpl.db.adapter;

import java.util.Properties;

import oracle.jdeveloper.db.adapter.DatabaseProvider;

public final class CMHelper {
    private CMHelper() {
    }

    /** Descriptor attributes (ConnectionType, HostName, JdbcPort, SID, ServiceName, Username, Password, DriverType, URL, Role) to store properties. */
    public static DatabaseProvider createReferenceFromDescriptor(Properties descriptor) {
        Properties props = new Properties();
        String type = descriptor.getProperty("ConnectionType", "ORACLE_JDBC");
        if ("ORACLE_JDBC".equalsIgnoreCase(type)) {
            props.setProperty("subtype", "oraJDBC");
            props.setProperty("driver", "oracle.jdbc.OracleDriver");
            props.setProperty("RaptorConnectionType", "Oracle");
            props.setProperty("oraDriverType", descriptor.getProperty("DriverType", "thin"));
        } else {
            props.setProperty("subtype", type);
        }
        copy(descriptor, "HostName", props, "hostname");
        copy(descriptor, "JdbcPort", props, "port");
        copy(descriptor, "SID", props, "sid");
        copy(descriptor, "ServiceName", props, "serviceName");
        copy(descriptor, "Username", props, "user");
        copy(descriptor, "Password", props, "password");
        copy(descriptor, "URL", props, "customUrl");
        copy(descriptor, "Role", props, "role");
        if (props.getProperty("password") != null) {
            props.setProperty("SavePassword", Boolean.TRUE.toString());
        }
        return new DatabaseProvider(props);
    }

    private static void copy(Properties from, String fromKey, Properties to, String toKey) {
        String value = from.getProperty(fromKey);
        if (value != null) {
            to.setProperty(toKey, value);
        }
    }
}
