/*
 * At startup, imports connections from a file named after -connections on the IDE command line. On
 * request, it also creates connections for the local database: two fixed ones when ORACLE_SID is
 * set, then one per open user schema found through the stored '/ as sysdba' connection. initialize
 * runs only the import. createLocalConnections is started from the Databases context menu in
 * AutoCreateContextMenuListener.
 */
package oracle.dbtools.raptor.standalone;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.dbtools.db.DBUtil;
import oracle.dbtools.raptor.standalone.connection.ConnectionUtils;
import oracle.dbtools.raptor.utils.ConnectionMessages;
import oracle.dbtools.raptor.utils.OracleEnvHelper;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionStores;

/**
 * Imports connections from a file named on the command line and can create connections for the local database.
 *
 */
public class AutoCreateConnectionsAddin implements Addin {

    public AutoCreateConnectionsAddin() {
        super();

    }

    @Override
    public void initialize() {


        importFileFromCommandLine();

    }

    /**
     * The two fixed connections are added only when ORACLE_SID is set. The schema step runs either
     * way, but it needs a stored connection named '/ as sysdba'; if that connection is absent or
     * can't be opened, no schema connections are made.
     */
    public static void createLocalConnections() {
        String dname = OracleEnvHelper.getOracleEnv("ORACLE_SID");
        if (dname != null) {
            String cname = "/ as sysdba";
            ConnectionUtils.addConnection(cname, "/", null, null, null, null, false, null, "sysdba",
                                          ConnectionMessages.get("GENERATE_CONNECTIONS"));
            // The name is built from the SID, so ORACLE_SID ORCL gives 'system-ORCL'; the SID is
            // passed together with localhost and port 1521.
            cname = "system-" + dname;

            ConnectionUtils.addConnection(cname, "system", null, dname, "localhost", "1521", false, null, null,
                                          ConnectionMessages.get("GENERATE_CONNECTIONS"));
        }

        // Create a connection for each user that has an open schema.
        // SYS, MGMT_VIEW, DBSNMP and SYSMAN are skipped.
        try {
            Connection c =
                DatabaseConnectionStores.getInstance().getStore("IdeConnections").getConnection("/ as sysdba");
            if (c != null) {
                final String sql =
                    "select username from dba_users where account_status = 'OPEN' and username not in ('SYS','MGMT_VIEW','DBSNMP','SYSMAN')";
                // Each row comes back as a map, and the loop reads its USERNAME entry.
                List list = DBUtil.getInstance(c).executeReturnList(sql, null);

                for (Map map : (List<Map>) list) {
                    String schemaName = (String)map.get("USERNAME");
                    // Each open schema gets a new connection based on the '/ as sysdba'
                    // connection, under the schema's name.
                    ConnectionUtils.addNewConnectionBasedOn(ConnectionMessages.get("GENERATE_CONNECTIONS"),
                                                            "/ as sysdba", schemaName, null);
                }
            }
            // The sysdba connection is closed once every schema connection is added, and a failure
            // while closing is ignored.
            try {
                if (c != null) {
                    c.close();
                }
            } catch (SQLException e) {
            }

        } catch (ConnectionException e) {
            //base connection not available
        }

    }

    /**
     * If -connections &lt;filename&gt; is present on the command line then the connections in that file are imported.
     */
    private static void importFileFromCommandLine() {

        String arg;
        final String CONNECTIONS_ARG = "-connections";

        String filename = null;

        // Every argument is scanned and the match ignores case, so -CONNECTIONS also works. If the
        // flag appears more than once, the last one that has a following value wins. A flag in
        // last position is ignored.
        String[] args = Ide.getIdeArgs().getArgs();
        for (int i = 0; i < args.length; i++) {
            System.out.println("ARGS:"+args[i]);
            arg = args[i];
            if (arg.equalsIgnoreCase(CONNECTIONS_ARG) && i + 1 < args.length) {
                filename = args[i + 1];
            }
        }

        if (filename != null) {
            File f = new File(filename);
            // A file that is missing or unreadable is skipped without any message.
            if (f.exists() && f.canRead()) {
                ConnectionUtils.importFile(f);
            }
        }
    }

}
