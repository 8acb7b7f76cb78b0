/*
 * When the add-in initializes, ConnectionEditorImpl becomes the launcher class for
 * DatabaseConnectionEditor. Action definitions in the standalone actions package become available
 * to XMLBasedObjectAction.
 */
package oracle.dbtools.raptor.standalone;

import oracle.dbtools.raptor.dialogs.actions.XMLBasedObjectAction;
import oracle.dbtools.raptor.explorer.jdev.ConnectionEditorImpl;
import oracle.ide.Addin;
import oracle.jdeveloper.db.DatabaseConnectionEditor;

/**
 * Registers ConnectionEditorImpl as the editor for connections and the standalone actions package.
 *
 */
public class ConnectionDialogAddin implements Addin {


    public ConnectionDialogAddin() {
        super();


    }

    @Override
    public void initialize() {
        DatabaseConnectionEditor.setLauncher(ConnectionEditorImpl.class);

        XMLBasedObjectAction.registerPackage("oracle.dbtools.raptor.standalone.actions");
    }
}
