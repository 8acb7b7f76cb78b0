/* Stand-in for the host's PrintingOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class PrintingOptionsPanel {
}
