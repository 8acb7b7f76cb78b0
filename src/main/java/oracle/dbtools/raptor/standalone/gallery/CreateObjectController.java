/*
 * Registers one shared controller on the object-gallery, new-object and edit-object commands once
 * all add-ins have loaded, and answers any of them by showing a NewObjectPanel in a dialog. When
 * the dialog is confirmed, the gallery item the panel left in the shared namespace is invoked with
 * the original context.
 */
package oracle.dbtools.raptor.standalone.gallery;

import oracle.dbtools.raptor.gallery.GalleryItem;
import oracle.dbtools.raptor.navigator.BaseNavigatorController;
import oracle.dbtools.raptor.standalone.ExtrasArb;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.util.Namespace;

public class CreateObjectController implements Addin, Controller {

    private static CreateObjectController INSTANCE;
    
    /**
     * Creates the shared instance on first call and hooks it to the three commands; hookAction
     * reads INSTANCE, so the assignment has to come before the hooks. synchronized keeps two
     * callers from creating two instances.
     */
    public synchronized CreateObjectController getInstance() {
        if ( INSTANCE == null ) {
            INSTANCE = new CreateObjectController();
            INSTANCE.hookAction( GalleryManager.OBJECT_GALLERY_CMD_ID );
            //---------------------------------------
            // Register global new and edit
            INSTANCE.hookAction( BaseNavigatorController.NEW_OJBECT_CMD_ID);
            INSTANCE.hookAction( BaseNavigatorController.EDIT_OBJECT_CMD_ID);
            //---------------------------------------
        }
        return INSTANCE;
    }
    
    private void hookAction( int cmdId ) {
        IdeAction action = IdeAction.find( cmdId );
        // A command whose action is not found is skipped without error.
        if ( action != null ) {
            action.addController( INSTANCE );      // register this controller
        }
    }
    
    private CreateObjectController() {
    }
    
	@Override
	public boolean handleEvent(IdeAction ideAction, Context context) {
		// Any of the three commands opens the same dialog and counts as handled; other commands
		// return false so other controllers can take them.
		if(ideAction.getCommandId() == GalleryManager.OBJECT_GALLERY_CMD_ID || ideAction.getCommandId() == BaseNavigatorController.NEW_OJBECT_CMD_ID || ideAction.getCommandId() == BaseNavigatorController.EDIT_OBJECT_CMD_ID) {
			NewObjectPanel cp = new NewObjectPanel();
            Namespace namespace = new Namespace();
            namespace.put(NewObjectPanel.CONTEXT_KEY, context);
            TDialogLauncher launcher = new TDialogLauncher(Ide.getMainWindow(), ExtrasArb.getString("NEW_GALLERY_CREATE_LABEL_1"), cp, namespace);
            
            launcher.setPackDialog(true);
        
            // Set up the dialog's size and position.
            launcher.initDialog();

            if (launcher.showDialog()) {
                // The item is read under the GalleryItem class name, the key the panel writes on
                // exit; nothing runs if the dialog was canceled or no item was stored.
                GalleryItem item = (GalleryItem)namespace.get(GalleryItem.class.getName());
                if (item != null) {
                	item.invoke(context); // invoke creation control context
                }
            }
            return true;
		}
		return false;
	}

	@Override
	public boolean update(IdeAction ideAction, Context context) {
		return false;
	}

	@Override
	public void initialize() {
		// The controller is created only once add-ins are loaded, so the action lookups in
		// getInstance run after that point.
		Ide.addIdeListener(new IdeListener(){
			public void addinsLoaded(IdeEvent ideEvent){
				getInstance();
			}
		
			@Override
			public void mainWindowClosing(IdeEvent ideEvent) {
			}
		
			@Override
			public void mainWindowOpened(IdeEvent ideEvent) {
			}});
		
	}

}
