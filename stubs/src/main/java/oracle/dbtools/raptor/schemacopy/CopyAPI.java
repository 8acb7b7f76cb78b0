/* Stand-in for the host's CopyAPI: after a confirmation, copies the chosen tables (definition and rows) between two connections in a background task, then refreshes. */
package oracle.dbtools.raptor.schemacopy;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskAdapter;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskEvent;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.backgroundTask.TaskException;
import oracle.dbtools.raptor.navigator.impl.DatabaseNode;
import oracle.ide.Ide;

public class CopyAPI {
    private final Connection m_source;
    private final Connection m_target;
    private final String m_mode;
    private final List<String> m_tables = new ArrayList<>();

    public CopyAPI(Connection source, Connection target, String mode) {
        m_source = source;
        m_target = target;
        m_mode = mode;
    }

    public void initObjectFilters(ArrayList<DatabaseNode> objects, boolean withDependents) {
        m_tables.clear();
        for (DatabaseNode node : objects) {
            if ("TABLE".equals(node.getObjectType())) {
                m_tables.add(node.getObjectName());
            }
        }
    }

    public void copyWithDialog(IAutoRefresh refresher) {
        if (JOptionPane.showConfirmDialog(Ide.getMainWindow(), "Copy tables " + m_tables + " to the target connection?",
                                          "Copy to Connection", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        RaptorTask<Void> task = new RaptorTask<Void>("Copy to Connection") {
            protected Void doWork() throws TaskException {
                try (Statement src = m_source.createStatement(); Statement dst = m_target.createStatement()) {
                    for (String table : m_tables) {
                        copy(src, dst, "\"" + table + "\"");
                    }
                } catch (SQLException e) {
                    throw new TaskException(e.getLocalizedMessage());
                }
                return null;
            }
        };
        task.getDescriptor().addListener(new RaptorTaskAdapter() {
            public void taskFinished(RaptorTaskEvent event) {
                refresher.refresh();
            }
        });
        RaptorTaskManager.getInstance().addTask(task);
    }

    /** Runs on the target the lines of the source's H2 script of the table that name it: create, constraints, rows. */
    private void copy(Statement src, Statement dst, String table) throws SQLException {
        List<String> script = new ArrayList<>();
        try (ResultSet rs = src.executeQuery("script table " + table)) {
            while (rs.next()) {
                if (rs.getString(1).contains("." + table)) {
                    script.add(rs.getString(1));
                }
            }
        }
        if ("DROP".equals(m_mode)) {
            dst.execute("drop table if exists " + table + " cascade");
        }
        for (String sql : script) {
            dst.execute(sql);
        }
    }
}
