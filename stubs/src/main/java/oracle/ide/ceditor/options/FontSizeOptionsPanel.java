/* Stand-in for the host's FontSizeOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class FontSizeOptionsPanel {
}
