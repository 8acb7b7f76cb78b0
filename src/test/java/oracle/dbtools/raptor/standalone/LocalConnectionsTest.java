package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.backgroundTask.RaptorTask.State.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolderCache;
import oracle.ide.config.Preferences;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

import org.junit.jupiter.api.Test;

/** J18: with ORACLE_SID=ORCL (set for the test JVMs), the root's Create Local Connections adds its connections, once. */
class LocalConnectionsTest {

    @Test
    void rootItemCreatesTheLocalConnectionsOnce() throws Exception {
        TestHost.start();
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + System.getProperty("oracle.stub.db.dir") + "/ORCL;MODE=Oracle", "", "")) {
            c.createStatement().execute("create table dba_users(username varchar(30), account_status varchar(30));"
                + "insert into dba_users values ('SCOTT','OPEN'), ('HR','OPEN'), ('OLD','EXPIRED'), ('SYS','OPEN')");
        }
        DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");
        List<String> expected = List.of("/ as sysdba", "system-ORCL", "SCOTT", "HR");
        for (int run = 1; run <= 2; run++) {
            TestHost.later(TestHost.navigatorItem(0, "Create Local Connections")::doClick);
            List<RaptorTask<?>> tasks = List.of();
            for (int i = 0; i < 100 && (tasks.size() < run || tasks.get(run - 1).getDescriptor().getState().compareTo(RUNNING) <= 0); i++) {
                Thread.sleep(100);
                tasks = RaptorTaskManager.getInstance().getTasks();
            }
            assertEquals(FINISHED, tasks.get(run - 1).getDescriptor().getState());
            assertEquals(expected, List.copyOf(store.listConnections()));
            assertEquals(expected, DatabasesFolderCache.getInstance(Preferences.getPreferences())
                                       .getConnectionNames("IdeConnections", "Generated Connections"));
        }
    }
}
