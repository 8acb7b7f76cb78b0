/* Stand-in for the host's TreeExplorer: TODO. */
package oracle.ide.explorer;

public class TreeExplorer {
}
