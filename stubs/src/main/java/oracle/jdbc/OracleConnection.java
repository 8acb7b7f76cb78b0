/* Stand-in for the host's OracleConnection: a java.sql.Connection (to the stand-in H2 database) that records proxy sessions opened on it. */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public interface OracleConnection extends Connection {
    int PROXYTYPE_USER_NAME = 1;
    int PROXYTYPE_DISTINGUISHED_NAME = 2;

    /** Records a proxy session of the given type and properties on this connection. */
    void openProxySession(int type, Properties props) throws SQLException;

    /** Whether openProxySession was called on this connection. */
    boolean isProxySession();
}
