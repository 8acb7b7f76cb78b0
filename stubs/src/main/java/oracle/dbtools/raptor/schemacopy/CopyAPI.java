/* Stand-in for the host's CopyAPI: after a confirmation, copies the chosen objects (tables with their rows, views, sequences, synonyms, routines, triggers) between two connections in a background task, then refreshes. */
package oracle.dbtools.raptor.schemacopy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskAdapter;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskEvent;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.backgroundTask.TaskException;
import oracle.dbtools.raptor.navigator.impl.DatabaseNode;
import oracle.ide.Ide;

public class CopyAPI {
    /** The navigator's object type and the word H2's CREATE and DROP statements name it by. */
    private static final Map<String, String> KINDS = Map.of("TABLE", "TABLE", "VIEW", "VIEW", "SEQUENCE", "SEQUENCE",
        "SYNONYM", "SYNONYM", "PROCEDURE", "ALIAS", "FUNCTION", "ALIAS", "TRIGGER", "TRIGGER");

    private final Connection m_source;
    private final Connection m_target;
    private final String m_mode;
    /** {kind, name} of each object to copy. */
    private final List<String[]> m_objects = new ArrayList<>();

    public CopyAPI(Connection source, Connection target, String mode) {
        m_source = source;
        m_target = target;
        m_mode = mode;
    }

    public void initObjectFilters(ArrayList<DatabaseNode> objects, boolean withDependents) {
        m_objects.clear();
        for (DatabaseNode node : objects) {
            if (KINDS.containsKey(node.getObjectType())) {
                m_objects.add(new String[] { KINDS.get(node.getObjectType()), node.getObjectName() });
            }
        }
    }

    public void copyWithDialog(IAutoRefresh refresher) {
        List<String> names = new ArrayList<>();
        for (String[] object : m_objects) {
            names.add(object[1]);
        }
        if (JOptionPane.showConfirmDialog(Ide.getMainWindow(), "Copy " + String.join(", ", names) + " to the target connection?",
                                          "Copy to Connection", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        RaptorTask<Void> task = new RaptorTask<Void>("Copy to Connection") {
            protected Void doWork() throws TaskException {
                try (Statement src = m_source.createStatement(); Statement dst = m_target.createStatement()) {
                    for (String[] object : m_objects) {
                        copy(src, dst, object[0], object[1]);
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

    /**
     * Runs on the target the statements of the source's H2 script that make the object: for a table or view the
     * statements of its own script that name it (create, constraints, indexes, rows), else its CREATE statement.
     */
    private void copy(Statement src, Statement dst, String kind, String objectName) throws SQLException {
        String name = "\"" + objectName.replace("\"", "\"\"") + "\"";
        List<String> script = new ArrayList<>();
        boolean table = "TABLE".equals(kind) || "VIEW".equals(kind);
        if ("SYNONYM".equals(kind)) { // H2's script leaves synonyms out
            try (PreparedStatement ps = m_source.prepareStatement("select synonym_for_schema, synonym_for from "
                     + "information_schema.synonyms where synonym_schema = current_schema and synonym_name = ?")) {
                ps.setString(1, objectName);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        script.add("create synonym " + name + " for \"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\"");
                    }
                }
            }
        } else {
            Pattern create = Pattern.compile("CREATE [A-Z ]*" + kind + " \"[^\"]*\"\\." + Pattern.quote(name) + ".*", Pattern.DOTALL);
            try (ResultSet rs = src.executeQuery(table ? "script table " + name : "script nodata")) {
                while (rs.next()) {
                    if (table ? rs.getString(1).contains("." + name) : create.matcher(rs.getString(1)).matches()) {
                        script.add(rs.getString(1));
                    }
                }
            }
        }
        if ("DROP".equals(m_mode) && !script.isEmpty()) {
            dst.execute("drop " + kind + " if exists " + name + (table ? " cascade" : ""));
        }
        for (String sql : script) {
            dst.execute(sql);
        }
    }
}
