/*
 * Two tests of how stored connections open and how their URLs and driver properties are derived.
 * The first starts the host and stores a proxied connection and a Kerberos one. It expects the
 * proxied one to open as a proxy session over the OCI URL when USE_THICK_DRIVER is true, and the
 * Kerberos one to fail with the KERBEROS_CREDENTIALS message when it is false. The second calls
 * ConnectionUtils and RaptorConnectionCreator directly without starting the host, checking URL
 * parsing, thin and OCI URL building, and which generic properties reach the driver.
 */
package oracle.dbtools.raptor.standalone.connection;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.DriverManager;
import java.util.Map;
import java.util.Properties;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.config.DBConfig;
import oracle.dbtools.raptor.dialogs.CreateDialogArb;
import oracle.jdbc.OracleConnection;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

import org.junit.jupiter.api.Test;

/** Stored connections open through RaptorConnectionCreator; its URL rules and driver properties. */
class ConnectionCreatorTest {

    /**
     * Base properties first, then the arguments taken as key/value pairs, so a pair overrides a
     * base key (props("user", "") clears the user). An odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Properties props(String... keyValues) {
        Properties p = new Properties();
        p.putAll(Map.of("user", "scott", "hostname", "localhost", "port", "1521", "sid", "ORCL"));
        for (int i = 0; i < keyValues.length; i += 2)
            p.setProperty(keyValues[i], keyValues[i + 1]);
        return p;
    }

    @Test
    void storedConnectionsOpenThroughTheCreator() throws Exception {
        TestHost.start();
        DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");
        // Proxy login: IS_PROXY with PROXY_TYPE "USER NAME" and PROXY_USER_NAME hr on top of
        // scott/tiger.
        store.addConnection("proxied", props("password", "tiger", "IS_PROXY", "true", "PROXY_TYPE", "USER NAME", "PROXY_USER_NAME", "hr"));
        // No user and no password, only the Kerberos flag.
        store.addConnection("kerberos", props("user", "", "KERBEROS_AUTHENTICATION", "true"));
        StringWriter log = new StringWriter();
        DriverManager.setLogWriter(new PrintWriter(log, true));
        DBConfig.getInstance().putString("USE_THICK_DRIVER", "true");
        assertTrue(((OracleConnection) store.getConnection("proxied")).isProxySession());
        assertTrue(log.toString().contains("jdbc:oracle:oci8:@localhost:1521:ORCL"), log.toString());

        // With the thick driver off, the Kerberos connection must throw ConnectionException;
        // assertThrows returns it so its message can be compared.
        DBConfig.getInstance().putString("USE_THICK_DRIVER", "false");
        assertEquals(CreateDialogArb.getString("KERBEROS_CREDENTIALS"),
                     assertThrows(ConnectionException.class, () -> store.getConnection("kerberos")).getMessage());
    }

    @Test
    void urlRulesAndDriverProperties() throws Exception {
        // The driver type is the segment after "jdbc:oracle:", and a non-Oracle URL gives "".
        assertEquals("thin", ConnectionUtils.scrubOraDriverType("jdbc:oracle:thin:@//h:1521/svc"));
        assertEquals("", ConnectionUtils.scrubOraDriverType("jdbc:h2:mem:x"));
        // getThinUrl ignores an OCI customUrl (oci8 or oci) and builds from hostname, port and
        // sid: localhost, 1521, ORCL give @localhost:1521:ORCL; a thin customUrl is returned
        // unchanged.
        assertEquals("jdbc:oracle:thin:@localhost:1521:ORCL", ConnectionUtils.getThinUrl(props("customUrl", "jdbc:oracle:oci8:@")));
        assertEquals("jdbc:oracle:thin:@localhost:1521:ORCL", ConnectionUtils.getThinUrl(props("customUrl", "jdbc:oracle:oci:@")));
        assertEquals("jdbc:oracle:thin:@X", ConnectionUtils.getThinUrl(props("customUrl", "jdbc:oracle:thin:@X")));
        // getOCIUrl builds the same host:port:sid form with oci8 when there is no customUrl, and
        // keeps an oci8 customUrl as given.
        assertEquals("jdbc:oracle:oci8:@localhost:1521:ORCL", ConnectionUtils.getOCIUrl(props()));
        assertEquals("jdbc:oracle:oci8:@X", ConnectionUtils.getOCIUrl(props("customUrl", "jdbc:oracle:oci8:@X")));

        Properties specific = new Properties();
        Properties generic = props("password", "tiger", "customUrl", "jdbc:oracle:thin:@X", "OCINewPassword", "lion",
                                   "oracle.net.authentication_services", "(KERBEROS5)", "oracle.net.kerberos5_cc_name", "/tmp/cc");
        // The exact expected map shows which keys are copied (user, password, OCINewPassword and
        // the two oracle.net Kerberos keys) and that hostname, port, sid and customUrl are not.
        new RaptorConnectionCreator().setCustomProperties(generic, specific);
        assertEquals(Map.of("user", "scott", "password", "tiger", "OCINewPassword", "lion",
                            "oracle.net.authentication_services", "(KERBEROS5)", "oracle.net.kerberos5_cc_name", "/tmp/cc"), specific);
        // A 70-character jdbc.machine is cut to its first 60 characters in v$session.machine; the
        // second call writes into the same specific map.
        System.setProperty("jdbc.machine", "m".repeat(70));
        new RaptorConnectionCreator().setCustomProperties(generic, specific);
        assertEquals("m".repeat(60), specific.getProperty("v$session.machine"));
    }
}
