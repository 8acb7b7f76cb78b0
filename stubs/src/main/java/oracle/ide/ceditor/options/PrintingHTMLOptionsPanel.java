/* Stand-in for the host's PrintingHTMLOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class PrintingHTMLOptionsPanel {
}
