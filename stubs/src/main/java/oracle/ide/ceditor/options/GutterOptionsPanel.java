/* Stand-in for the host's GutterOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class GutterOptionsPanel {
}
