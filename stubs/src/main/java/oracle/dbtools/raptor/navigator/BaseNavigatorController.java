/* Stand-in for the host's BaseNavigatorController: the navigator's global New and Edit commands, on its context menu; the stand-in host has no object editors, so both run the object gallery (File > New...). */
package oracle.dbtools.raptor.navigator;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.gallery.GalleryManager;

public class BaseNavigatorController implements Controller, ContextMenuListener {
    public static final int NEW_OJBECT_CMD_ID = Ide.findOrCreateCmdID("DatabaseNavigator.NewObject");
    public static final int EDIT_OBJECT_CMD_ID = Ide.findOrCreateCmdID("DatabaseNavigator.EditObject");

    /** Creates the two commands and puts them on the navigator's context menu; the host does it at start. */
    public static void install() {
        BaseNavigatorController controller = new BaseNavigatorController();
        IdeAction.get(NEW_OJBECT_CMD_ID, null, "New Object...", null, null, null, null, true).addController(controller);
        IdeAction.get(EDIT_OBJECT_CMD_ID, null, "Edit Object...", null, null, null, null, true).addController(controller);
        ContextMenu.forView("navigator").addContextMenuListener(controller);
    }

    @Override
    public boolean handleEvent(IdeAction action, Context context) {
        int id = action.getCommandId();
        return (id == NEW_OJBECT_CMD_ID || id == EDIT_OBJECT_CMD_ID)
               && IdeAction.find(GalleryManager.OBJECT_GALLERY_CMD_ID).performAction(context);
    }

    @Override
    public boolean update(IdeAction action, Context context) {
        return false;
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
