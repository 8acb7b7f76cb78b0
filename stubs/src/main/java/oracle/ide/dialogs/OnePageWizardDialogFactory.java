/* Stand-in for the host's OnePageWizardDialogFactory: TODO. */
package oracle.ide.dialogs;

public class OnePageWizardDialogFactory {
}
