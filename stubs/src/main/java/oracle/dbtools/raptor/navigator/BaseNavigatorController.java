/* Stand-in for the host's BaseNavigatorController: the navigator's global New and Edit commands, on its context menu; what they do comes from the controllers added to them. */
package oracle.dbtools.raptor.navigator;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;

public class BaseNavigatorController implements ContextMenuListener {
    public static final int NEW_OJBECT_CMD_ID = Ide.findOrCreateCmdID("DatabaseNavigator.NewObject");
    public static final int EDIT_OBJECT_CMD_ID = Ide.findOrCreateCmdID("DatabaseNavigator.EditObject");

    /** Creates the two commands and puts them on the navigator's context menu; the host does it at start. */
    public static void install() {
        IdeAction.get(NEW_OJBECT_CMD_ID, null, "New Object...", null, null, null, null, true);
        IdeAction.get(EDIT_OBJECT_CMD_ID, null, "Edit Object...", null, null, null, null, true);
        ContextMenu.forView("navigator").addContextMenuListener(new BaseNavigatorController());
    }

    @Override
    public void menuWillShow(ContextMenu menu) {
        menu.add(menu.createMenuItem(IdeAction.find(NEW_OJBECT_CMD_ID), 100f));
        menu.add(menu.createMenuItem(IdeAction.find(EDIT_OBJECT_CMD_ID), 100.1f));
    }

    @Override
    public void menuWillHide(ContextMenu menu) {
    }

    @Override
    public boolean handleDefaultAction(Context context) {
        return false;
    }
}
