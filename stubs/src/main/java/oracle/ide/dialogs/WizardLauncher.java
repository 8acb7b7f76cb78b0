/* Stand-in for the host's WizardLauncher: shows a JEWTDialog modally and reports whether OK closed it. */
package oracle.ide.dialogs;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class WizardLauncher {

    public static boolean runDialog(JEWTDialog dialog) {
        dialog.setModal(true);
        dialog.setVisible(true);
        return dialog.isOK();
    }
}
