/* Stand-in for the host's TaskProgressViewer: a panel listing the background tasks and their states, with a toolbar to cancel or clear them. */
package oracle.dbtools.raptor.backgroundTask.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.ide.controls.Toolbar;

public class TaskProgressViewer extends JPanel {
    private static TaskProgressViewer s_instance;

    private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Task", "State" }, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(model);
    private final Toolbar toolbar = new Toolbar();
    private List<RaptorTask<?>> shown = new ArrayList<>();

    public static synchronized TaskProgressViewer getInstance() {
        if (s_instance == null)
            s_instance = new TaskProgressViewer();
        return s_instance;
    }

    private TaskProgressViewer() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        JButton cancel = new JButton("Cancel");
        cancel.setToolTipText("Cancel the selected tasks");
        cancel.addActionListener(e -> {
            for (int row : table.getSelectedRows())
                RaptorTaskManager.getInstance().cancelTask(shown.get(row));
        });
        JButton clear = new JButton("Clear");
        clear.setToolTipText("Remove ended tasks from the list");
        clear.addActionListener(e -> RaptorTaskManager.getInstance().removeEndedTasks());
        toolbar.add(cancel);
        toolbar.add(clear);
        RaptorTaskManager.getInstance().addChangeListener(e -> refresh());
        refresh();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    private void refresh() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::refresh);
            return;
        }
        shown = RaptorTaskManager.getInstance().getTasks();
        model.setRowCount(0);
        for (RaptorTask<?> task : shown) {
            RaptorTask.State state = task.getDescriptor().getState();
            Throwable error = task.getDescriptor().getError();
            String text = state == RaptorTask.State.FAILED && error != null ? state + ": " + error.getMessage() : state.toString();
            model.addRow(new Object[] { task.getName(), text });
        }
    }
}
