/* Stand-in for the host's DockUtil: TODO. */
package oracle.ide.docking;

public class DockUtil {
}
