/* Stand-in for the host's JDebugger: keeps the breakpoint list and adds its Toggle Breakpoint item to editor context menus. */
package oracle.jdevimpl.runner.debug;

import javax.swing.DefaultListModel;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

public class JDebugger implements ContextMenuListener {
    private static final String BREAKPOINTS_WINDOW_ID = "Debugger.BreakpointsWindow";
    private static JDebugger s_instance;

    /** One entry per breakpoint: the short label of the element it was set on. */
    private final DefaultListModel<String> breakpoints = new DefaultListModel<>();
    private BreakpointsWindow breakpointsWindow;
    private IdeAction toggleBreakpointAction;

    public static synchronized JDebugger getInstance() {
        if (s_instance == null)
            s_instance = new JDebugger();
        return s_instance;
    }

    private synchronized BreakpointsWindow getOrCreateDebuggerWindow(String id) {
        if (!BREAKPOINTS_WINDOW_ID.equals(id))
            return null;
        if (breakpointsWindow == null)
            breakpointsWindow = new BreakpointsWindow(breakpoints);
        return breakpointsWindow;
    }

    private synchronized IdeAction getToggleBreakpointAction() {
        if (toggleBreakpointAction == null) {
            toggleBreakpointAction = IdeAction.get(Ide.findOrCreateCmdID("Debugger.ToggleBreakpoint"), null, "Toggle Breakpoint", null, null, null, null, true);
            toggleBreakpointAction.addController(new Controller() {
                @Override
                public boolean handleEvent(IdeAction action, Context context) {
                    if (action != toggleBreakpointAction)
                        return false;
                    Element[] sel = context.getSelection();
                    if (sel != null && sel.length > 0) {
                        String label = sel[0].getShortLabel();
                        if (!breakpoints.removeElement(label))
                            breakpoints.addElement(label);
                    }
                    return true;
                }

                @Override
                public boolean update(IdeAction action, Context context) {
                    if (action != toggleBreakpointAction)
                        return false;
                    Element[] sel = context.getSelection();
                    action.setEnabled(sel != null && sel.length > 0);
                    return true;
                }
            });
        }
        return toggleBreakpointAction;
    }

    @Override
    public void menuWillShow(ContextMenu menu) {
        menu.add(menu.createMenuItem(getToggleBreakpointAction()));
    }

    @Override
    public void menuWillHide(ContextMenu menu) {
    }

    @Override
    public boolean handleDefaultAction(Context context) {
        return false;
    }
}
