/* Stand-in for the host's TDialogLauncher: TODO. */
package oracle.ide.panels;

public class TDialogLauncher {
}
