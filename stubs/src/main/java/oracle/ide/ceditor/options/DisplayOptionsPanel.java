/* Stand-in for the host's DisplayOptionsPanel: TODO. */
package oracle.ide.ceditor.options;

public class DisplayOptionsPanel {
}
