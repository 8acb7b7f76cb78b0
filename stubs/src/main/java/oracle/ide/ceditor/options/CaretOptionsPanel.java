/* Stand-in for the host's CaretOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class CaretOptionsPanel {
}
