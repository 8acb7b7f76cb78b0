/*
 * Uses the root's Create Local Connections item twice against the local database and checks the
 * connections it generates. Each run is awaited by polling the background task list until that
 * run's task has passed RUNNING. After each run, the store's connection list and the "Generated
 * Connections" folder must both equal the expected list. The second run follows a newly created
 * user, so it must add just that one user and repeat none.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.backgroundTask.RaptorTask.State.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolderCache;
import oracle.ide.config.Preferences;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdbc.OracleDriver;

import org.junit.jupiter.api.Test;

/** With ORACLE_SID=ORCL (set for the test JVMs), the root's Create Local Connections adds its connections, one per open user, once each. */
class LocalConnectionsTest {

    @Test
    void rootItemCreatesTheLocalConnectionsOnce() throws Exception {
        TestHost.start();
        // The users exist before the first run; sys among them gets no connection of its own in
        // the expected list.
        createUsers("scott", "hr", "sys");
        DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");
        // A mutable list, so the second run can append BLAKE; its order is the order the store and
        // folder must report.
        List<String> expected = new ArrayList<>(List.of("/ as sysdba", "system-ORCL", "HR", "SCOTT"));
        for (int run = 1; run <= 2; run++) {
            // Only BLAKE is new on the second run; the earlier entries must not appear twice.
            if (run == 2) { // a user made since the first use
                createUsers("blake");
                expected.add("BLAKE");
            }
            // Row 0 is the root; the click is posted with later so this thread can poll.
            TestHost.later(TestHost.navigatorItem(0, "Create Local Connections")::doClick);
            List<RaptorTask<?>> tasks = List.of();
            // Waits up to 100 polls of 100 ms (10 s) until the run-th task exists and its state
            // comes after RUNNING in the enum's order; tasks pile up, so run 2 reads index 1.
            for (int i = 0; i < 100 && (tasks.size() < run || tasks.get(run - 1).getDescriptor().getState().compareTo(RUNNING) <= 0); i++) {
                Thread.sleep(100);
                tasks = RaptorTaskManager.getInstance().getTasks();
            }
            // The task must end FINISHED, not merely leave RUNNING.
            assertEquals(FINISHED, tasks.get(run - 1).getDescriptor().getState());
            assertEquals(expected, List.copyOf(store.listConnections()));
            assertEquals(expected, DatabasesFolderCache.getInstance(Preferences.getPreferences())
                                       .getConnectionNames("IdeConnections", "Generated Connections"));
        }
        // The "/ as sysdba" connection uses the oci8 driver and the system one uses thin.
        assertEquals("oci8 thin", store.getProperties("/ as sysdba").getProperty("oraDriverType") + " "
                                  + store.getProperties("system-ORCL").getProperty("oraDriverType"));
    }

    /** Makes the users in the ORACLE_SID database, logged on as "/" (the database is made by its first logon). */
    private static void createUsers(String... names) throws Exception {
        // The oci8 URL with nothing after "@" and empty properties logs on as "/";
        // try-with-resources closes the statement and the connection.
        try (Connection c = new OracleDriver().connect("jdbc:oracle:oci8:@", new Properties()); Statement st = c.createStatement()) {
            for (String name : names)
                st.execute("create user " + name + " password 'pw'");
        }
    }
}
