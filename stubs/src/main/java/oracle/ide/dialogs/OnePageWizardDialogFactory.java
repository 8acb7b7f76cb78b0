/* Stand-in for the host's OnePageWizardDialogFactory: builds an OK/Cancel JEWTDialog around one component. */
package oracle.ide.dialogs;

import java.awt.Component;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;

public final class OnePageWizardDialogFactory {

    public static JEWTDialog createJEWTDialog(Component content, Component initialFocus, String title) {
        return new JEWTDialog(Ide.getMainWindow(), content, initialFocus, title);
    }

    /** The buttons argument is accepted for compatibility; every dialog has OK and Cancel. */
    public static JEWTDialog createJEWTDialog(Component content, Component initialFocus, String title, int buttons) {
        return new JEWTDialog(Ide.getMainWindow(), content, initialFocus, title);
    }

    public static JEWTDialog createJEWTDialog(Component parent, Component content, Component initialFocus,
                                              String title, int buttons) {
        return new JEWTDialog(parent, content, initialFocus, title);
    }
}
