/* Stand-in for the host's IdeAction: a command with an id; its controllers, last added first, update and handle it. */
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;

public class IdeAction extends AbstractAction {
    private static final Map<Integer, IdeAction> s_actions = new HashMap<>();
    private static Context s_context;

    private final int m_cmdId;
    private final String m_command;
    private final List<Controller> m_controllers = new ArrayList<>();

    protected IdeAction(int cmdId, String command, String name) {
        super(name);
        m_cmdId = cmdId;
        m_command = command;
    }

    public static synchronized IdeAction find(int cmdId) {
        return s_actions.get(cmdId);
    }

    public static IdeAction find(String command) {
        return find(Ide.findOrCreateCmdID(command));
    }

    public static synchronized IdeAction get(int cmdId) {
        return s_actions.computeIfAbsent(cmdId, id -> new IdeAction(id, Ide.getCommandName(id), null));
    }

    public static IdeAction get(int cmdId, String command, String name, String category, Integer mnemonic,
                                Icon icon, Object data, boolean enabled) {
        IdeAction action = get(cmdId);
        action.putValue(Action.NAME, name);
        action.putValue("Category", category);
        action.putValue(Action.MNEMONIC_KEY, mnemonic);
        action.putValue(Action.SMALL_ICON, icon);
        action.putValue("Data", data);
        action.setEnabled(enabled);
        return action;
    }

    public int getCommandId() {
        return m_cmdId;
    }

    public String getCommand() {
        return m_command;
    }

    public void addController(Controller controller) {
        m_controllers.add(controller);
    }

    /** The context that the host's menus and the navigator hand to the actions they run. */
    public static void setCurrentContext(Context context) {
        s_context = context;
    }

    public static Context getCurrentContext() {
        return s_context != null ? s_context : new Context();
    }

    /** Asks the controllers, last added first, to update this action for the context. */
    public void updateAction(Context context) {
        for (int i = m_controllers.size() - 1; i >= 0; i--)
            if (m_controllers.get(i).update(this, context))
                return;
    }

    /** Runs the action: the controllers, last added first, until one handles it. */
    public boolean performAction(Context context) {
        for (int i = m_controllers.size() - 1; i >= 0; i--)
            if (m_controllers.get(i).handleEvent(this, context))
                return true;
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isEnabled())
            performAction(getCurrentContext());
    }
}
