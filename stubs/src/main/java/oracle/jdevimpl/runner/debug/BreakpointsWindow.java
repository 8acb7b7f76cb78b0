/* Stand-in for the host's BreakpointsWindow: the debugger's breakpoints window, a toolbar over the breakpoint list. */
package oracle.jdevimpl.runner.debug;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.controls.Toolbar;

public class BreakpointsWindow {
    private final DefaultListModel<String> breakpoints;
    private Toolbar toolbar;
    private JPanel gui;

    BreakpointsWindow(DefaultListModel<String> breakpoints) {
        this.breakpoints = breakpoints;
    }

    private JPanel getGUI() {
        if (gui == null) {
            JList<String> list = new JList<>(breakpoints);
            JButton deleteAll = new JButton("Delete All");
            deleteAll.addActionListener(e -> breakpoints.clear());
            JButton delete = new JButton("Delete");
            delete.addActionListener(e -> list.getSelectedValuesList().forEach(breakpoints::removeElement));
            toolbar = new Toolbar();
            toolbar.add(deleteAll);
            toolbar.add(delete);
            gui = new JPanel(new BorderLayout());
            gui.add(toolbar, BorderLayout.NORTH);
            gui.add(new JScrollPane(list), BorderLayout.CENTER);
        }
        return gui;
    }
}
