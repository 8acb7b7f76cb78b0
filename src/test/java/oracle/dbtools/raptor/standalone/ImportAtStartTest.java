/*
 * Starts the host with -connections pointing at a store XML file and checks that the connection
 * lands in the store and in the folder named by NAV_FOLDER. It then calls
 * ConnectionUtils.importFile directly with a connection-manager properties file, a missing file
 * and a malformed one. The store must hold only scott throughout, with its properties replaced by
 * the second import.
 */
package oracle.dbtools.raptor.standalone;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolderCache;
import oracle.dbtools.raptor.standalone.connection.ConnectionUtils;
import oracle.ide.config.Preferences;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

import org.junit.jupiter.api.Test;

/** -connections FILE imports a store file at start, in its NAV_FOLDER; a connection-manager file replaces by name; absent or unreadable files import nothing. */
class ImportAtStartTest {

    @Test
    void connectionsFileIsImportedAtStart() throws Exception {
        Path dir = Files.createTempDirectory("import");
        // NAV_FOLDER is given as a property of the connection; the import turns it into folder
        // membership, not a stored property check.
        Path file = Files.writeString(dir.resolve("conns.xml"), "<connections><connection name=\"scott\"><property name=\"user\">"
            + "scott</property><property name=\"NAV_FOLDER\">Team</property></connection></connections>");
        TestHost.start("-connections", file.toString());
        DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");
        assertEquals("scott", store.getProperties("scott").getProperty("user"));
        // The folder cache lists scott under "Team".
        assertEquals(List.of("scott"),
                     DatabasesFolderCache.getInstance(Preferences.getPreferences()).getConnectionNames("IdeConnections", "Team"));

        // Keys take the form connection.N.Field; this entry reuses the name scott, so it replaces
        // the existing connection instead of adding one.
        ConnectionUtils.importFile(Files.writeString(dir.resolve("cm.properties"),
            "connection.1.ConnectionName=scott\nconnection.1.Username=hr\nconnection.1.SID=ORCL\n").toFile());
        Properties scott = store.getProperties("scott");
        // The replaced connection takes the new user and SID, and SavePassword comes out "false"
        // since the file gives no password setting.
        assertEquals("hr ORCL false", scott.getProperty("user") + " " + scott.getProperty("sid") + " " + scott.getProperty("SavePassword"));

        // A missing file must not throw.
        ConnectionUtils.importFile(dir.resolve("absent.xml").toFile());
        ConnectionUtils.importFile(Files.writeString(dir.resolve("bad.xml"), "<not a store").toFile());
        // After both failed imports the store still holds just scott.
        assertEquals(List.of("scott"), List.copyOf(store.listConnections()));
    }
}
