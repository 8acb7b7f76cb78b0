/* Stand-in for the host's OracleConnectionCreator: builds the JDBC URL and driver properties of an Oracle connection and opens it through DriverManager. */
package oracle.jdeveloper.db.adapter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.dbtools.raptor.dialogs.conn.ConnectionInfoPanel;

public class OracleConnectionCreator {
    private static final String DEFAULT_DRIVER = "oracle.jdbc.OracleDriver";

    public OracleConnectionCreator() {
    }

    /**
     * The customUrl if set, else one built from oraDriverType (thin or oci8), hostname, port and sid or
     * serviceName: jdbc:oracle:thin:@host:port:SID, jdbc:oracle:thin:@//host:port/service, jdbc:oracle:oci8:@...
     */
    public String getConnectionURL(Properties props) throws SQLException {
        String customUrl = props.getProperty("customUrl");
        if (customUrl != null && !customUrl.isEmpty()) {
            return customUrl;
        }
        String driverType = props.getProperty("oraDriverType", "thin");
        String host = props.getProperty("hostname");
        String port = props.getProperty("port", "1521");
        String sid = props.getProperty("sid");
        String service = props.getProperty("serviceName");
        String prefix = "jdbc:oracle:" + driverType + ":@";
        boolean hasHost = host != null && !host.isEmpty();
        if (sid != null && !sid.isEmpty()) {
            return hasHost ? prefix + host + ":" + port + ":" + sid : prefix + sid;
        }
        if (service != null && !service.isEmpty()) {
            return hasHost ? prefix + "//" + host + ":" + port + "/" + service : prefix + service;
        }
        if (!"thin".equals(driverType)) {
            return prefix; // the local ORACLE_SID database
        }
        throw new SQLException("The connection names neither a SID nor a service name");
    }

    /** Opens the connection; prompts for a missing password when shouldPromptForPassword says so (Cancel ends it). */
    public Connection getConnection(Properties props) throws SQLException {
        Properties generic = new Properties();
        generic.putAll(props);
        String password = generic.getProperty("password");
        boolean osAuth = Boolean.parseBoolean(generic.getProperty("OS_AUTHENTICATION"))
                || "/".equals(generic.getProperty("user"));
        boolean kerberos = generic.getProperty("oracle.net.authentication_services") != null;
        if ((password == null || password.isEmpty()) && !osAuth && !kerberos && shouldPromptForPassword(generic)) {
            ConnectionInfoPanel.promptForConnection(generic); // Cancel throws ConnectionCanceledException
            password = generic.getProperty("password");
        }
        if (password == null && !osAuth && !kerberos && !allowNullPassword()) {
            throw new SQLException("No password given for user " + generic.getProperty("user"));
        }
        String url = getConnectionURL(generic);
        Properties specific = new Properties();
        setCustomProperties(generic, specific);
        loadDriver(generic.getProperty("driver", DEFAULT_DRIVER));
        return DriverManager.getConnection(url, specific);
    }

    public boolean shouldPromptForPassword(Properties properties) {
        return false;
    }

    protected boolean allowNullPassword() {
        return false;
    }

    /** Fills the driver's properties: user, password, the role to log on as and the client machine name. */
    protected void setCustomProperties(Properties genericProp, Properties specificProp) {
        String user = genericProp.getProperty("user");
        String password = genericProp.getProperty("password");
        String role = genericProp.getProperty("role");
        if (user != null && !"/".equals(user)) {
            specificProp.setProperty("user", user);
        }
        if (password != null) {
            specificProp.setProperty("password", password);
        }
        if (role != null && !role.isEmpty()) {
            specificProp.setProperty("internal_logon", role);
        }
        String machine = System.getProperty("jdbc.machine");
        if (machine != null) {
            specificProp.setProperty("v$session.machine", machine);
        }
    }

    private static void loadDriver(String driverClass) throws SQLException {
        DatabaseProviderClassLoaderFactory factory = DatabaseProvider.getClassLoaderFactory();
        ClassLoader loader = factory != null ? factory.getClassLoader(driverClass) : null;
        if (loader == null) {
            loader = OracleConnectionCreator.class.getClassLoader();
        }
        try {
            Class.forName(driverClass, true, loader);
        } catch (ClassNotFoundException e) {
            throw new SQLException("JDBC driver " + driverClass + " not found", e);
        }
    }
}
