/* Stand-in for the host's UndoOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class UndoOptionsPanel {
}
