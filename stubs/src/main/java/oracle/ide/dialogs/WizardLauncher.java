/* Stand-in for the host's WizardLauncher: TODO. */
package oracle.ide.dialogs;

public class WizardLauncher {
}
