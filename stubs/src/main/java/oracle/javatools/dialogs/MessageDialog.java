/* Stand-in for the host's MessageDialog: TODO. */
package oracle.javatools.dialogs;

public class MessageDialog {
}
