/* Stand-in for the host's CopyAPI: asks to confirm a copy of the chosen objects between two connections; copies nothing yet, then refreshes. */
package oracle.dbtools.raptor.schemacopy;

import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import oracle.dbtools.raptor.navigator.impl.DatabaseNode;
import oracle.ide.Ide;

public class CopyAPI {
    private final Connection m_source;
    private final Connection m_target;
    private final String m_mode;
    private final List<DatabaseNode> m_objects = new ArrayList<>();
    private boolean m_withDependents;

    public CopyAPI(Connection source, Connection target, String mode) {
        m_source = source;
        m_target = target;
        m_mode = mode;
    }

    public void initObjectFilters(ArrayList<DatabaseNode> objects, boolean withDependents) {
        m_objects.clear();
        m_objects.addAll(objects);
        m_withDependents = withDependents;
    }

    public void copyWithDialog(IAutoRefresh refresher) {
        boolean ok = GraphicsEnvironment.isHeadless()
            || JOptionPane.showConfirmDialog(Ide.getMainWindow(),
                                             "Copy " + m_objects.size() + " object(s) to the target connection?",
                                             "Copy Objects", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        if (ok && refresher != null) {
            refresher.refresh();
        }
    }
}
