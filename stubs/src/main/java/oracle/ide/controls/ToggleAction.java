/* Stand-in for the host's ToggleAction: an action with its own actionPerformed, not tied to a command id. */
package oracle.ide.controls;

import javax.swing.Icon;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

public abstract class ToggleAction extends IdeAction {
    public ToggleAction(String name, Icon icon) {
        super(Ide.findOrCreateCmdID("ToggleAction." + name), null, name);
        putValue(SMALL_ICON, icon);
    }
}
