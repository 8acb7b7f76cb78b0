/* Stand-in for the host's OracleDriver: accepts jdbc:oracle:thin: and jdbc:oracle:oci8: URLs and opens an H2 database (Oracle mode) per SID or service name, in the folder of system property "oracle.stub.db.dir". */
package oracle.jdbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host and port are never contacted. An empty connect string means the ORACLE_SID database. The
 * "OCINewPassword" property changes the user's password after logging on. An administrator's session
 * answers dba_users. Other programs (a SQL shell) may use the database while this one has it open.
 */
public class OracleDriver implements Driver {
    private static final String THIN = "jdbc:oracle:thin:";
    private static final String OCI8 = "jdbc:oracle:oci8:";
    private static final Pattern DESCRIPTOR_NAME =
        Pattern.compile("\\((?:SERVICE_NAME|SID)\\s*=\\s*([^)\\s]+)\\s*\\)", Pattern.CASE_INSENSITIVE);

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public OracleDriver() {
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && (url.startsWith(THIN) || url.startsWith(OCI8));
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String dbName = databaseName(url);
        File dir = new File(System.getProperty("oracle.stub.db.dir",
                System.getProperty("user.home") + File.separator + ".oracle-stub-db"));
        dir.mkdirs();
        String h2Url = "jdbc:h2:" + new File(dir, dbName).getAbsolutePath() + ";MODE=Oracle;AUTO_SERVER=TRUE";
        Properties h2Info = new Properties();
        String user = info == null ? null : info.getProperty("user");
        String password = info == null ? null : info.getProperty("password");
        h2Info.setProperty("user", user == null ? "" : user);
        h2Info.setProperty("password", password == null ? "" : password);
        Connection conn = new org.h2.Driver().connect(h2Url, h2Info);
        String newPassword = info == null ? null : info.getProperty("OCINewPassword");
        if (newPassword != null && user != null && !user.isEmpty()) {
            try (Statement st = conn.createStatement()) {
                st.execute("ALTER USER \"" + user.toUpperCase(Locale.ROOT).replace("\"", "\"\"")
                        + "\" SET PASSWORD '" + newPassword.replace("'", "''") + "'");
            } catch (SQLException e) {
                conn.close();
                throw e;
            }
        }
        addDbaUsers(conn);
        return wrap(conn);
    }

    /**
     * Answers dba_users (USERNAME, ACCOUNT_STATUS) from the database's users, but the empty one of OS
     * authentication, each OPEN since H2 locks no account: a view in schema SYS, which an administrator's
     * session searches after its own (others may not make the view and do without it).
     */
    private static void addDbaUsers(Connection conn) {
        try (Statement st = conn.createStatement()) {
            st.execute("CREATE SCHEMA IF NOT EXISTS SYS");
            st.execute("CREATE VIEW IF NOT EXISTS SYS.DBA_USERS AS SELECT USER_NAME USERNAME, 'OPEN' ACCOUNT_STATUS"
                    + " FROM INFORMATION_SCHEMA.USERS WHERE LENGTH(USER_NAME) > 0");
            st.execute("SET SCHEMA_SEARCH_PATH SYS");
        } catch (SQLException e) {
            // not an administrator
        }
    }

    /** The SID or service name of the URL's connect string; an empty one means ORACLE_SID. */
    static String databaseName(String url) throws SQLException {
        int at = url.indexOf('@');
        String target = at < 0 ? "" : url.substring(at + 1).trim();
        String name;
        Matcher m = DESCRIPTOR_NAME.matcher(target);
        if (m.find()) {
            name = m.group(1);
        } else if (target.isEmpty()) {
            name = System.getenv("ORACLE_SID");
            if (name == null || name.isEmpty()) {
                throw new SQLException("Empty connect string and ORACLE_SID is not set");
            }
        } else {
            if (target.startsWith("//")) {
                target = target.substring(2);
            }
            int slash = target.indexOf('/');
            if (slash >= 0) {
                name = target.substring(slash + 1);          // host:port/service
            } else {
                String[] parts = target.split(":");
                name = parts[parts.length - 1];               // host:port:SID or a bare name
            }
        }
        name = name.trim().toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9_.$#-]", "_");
        if (name.isEmpty()) {
            throw new SQLException("No SID or service name in " + url);
        }
        return name;
    }

    private static OracleConnection wrap(Connection conn) {
        return (OracleConnection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
                new Class<?>[] { OracleConnection.class }, new ProxySessionHandler(conn));
    }

    /** Hands every Connection call to the H2 connection and keeps the proxy session state. */
    private static final class ProxySessionHandler implements InvocationHandler {
        private final Connection m_target;
        private volatile boolean m_proxySession;

        ProxySessionHandler(Connection target) {
            m_target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "openProxySession":
                    m_proxySession = true;
                    return null;
                case "isProxySession":
                    return m_proxySession;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "OracleConnection[" + m_target + "]";
                case "unwrap":
                    if (((Class<?>) args[0]).isInstance(proxy)) {
                        return proxy;
                    }
                    break;
                case "isWrapperFor":
                    if (((Class<?>) args[0]).isInstance(proxy)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            try {
                return method.invoke(m_target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
